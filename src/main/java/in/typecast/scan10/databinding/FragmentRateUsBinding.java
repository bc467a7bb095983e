/*
 * Binds the rate-us screen, which has no bound expressions. It maps the views into a 7-slot array
 * and hands them to RateUsBaseBinding, and after that it only tracks whether a rebind is pending.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class FragmentRateUsBinding extends RateUsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ids take slots 1 to 6 and the root takes slot 0, which is why mapBindings is given 7.
    sViewsWithIds.put(R.id.tv_love_app, 1);
    sViewsWithIds.put(R.id.tv_rate_us_5_star, 2);
    sViewsWithIds.put(R.id.guideline_star, 3);
    sViewsWithIds.put(R.id.rating_bar, 4);
    sViewsWithIds.put(R.id.btn_rate_submit, 5);
    sViewsWithIds.put(R.id.tv_not_now, 6);
  }

  /**
   * -1 reports pending bindings until the first executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentRateUsBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
      // Any non-zero value works here, since executeBindings has nothing to recompute and only
      // clears it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private FragmentRateUsBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are reordered to match the base constructor; for example, the submit button from slot
    // 5 comes first and the guideline from slot 3 comes third.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
