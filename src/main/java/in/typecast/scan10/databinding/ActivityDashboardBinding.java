/*
 * Binds the dashboard activity layout, which has no bound expressions. It locates the root
 * LinearLayout and the FrameLayout with id root_layout_dashboard, and after that it only tracks
 * whether a rebind is pending.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class ActivityDashboardBinding extends ActivityDashboardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 1 in the bindings array; index 0 is the root, which is why mapBindings is asked for 2
    // slots.
    sViewsWithIds.put(R.id.root_layout_dashboard, 1);
  }

  // views
  private final LinearLayout rootLayout;

  /**
   * Starting at -1 marks everything dirty, so hasPendingBindings is true until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public ActivityDashboardBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ActivityDashboardBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the layout marker tag from the root before setRootTag attaches this binding to it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
