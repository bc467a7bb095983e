/*
 * Drives the splash screen's views from two properties. loadingState decides which of the progress
 * wheel and the Get started button is visible, and versionText fills the version view. Each setter
 * stores its value, raises its own bit (0x1 or 0x2) in mDirtyFlags and requests a rebind, while
 * invalidateAll raises the full bit 0x4. executeBindings takes and clears the flags under the lock
 * and reruns only the groups whose own bit or the full bit is set. No id table is passed to
 * mapBindings, so the four views come from slots 0 to 3 alone.
 */
package in.typecast.scan10.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pnikosis.materialishprogress.ProgressWheel;

import in.typecast.scan10.LoadingLayout;

/**
 * fragment_splash: the progress wheel while loading, the Get started button at the start, and the
 * version text.
 */
public class SplashBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public final ProgressWheel pwSplash;

  public final AppCompatButton btnGetStarted;

  // views
  private final android.widget.LinearLayout rootLayout;
  private final androidx.appcompat.widget.AppCompatTextView versionTextView;

  private LoadingLayout loadingState;
  private String versionText;

  private long mDirtyFlags = -1L;

  public SplashBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is the size of the bindings array, one slot for each view at indices 0 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
  }

  public void setLoadingState(LoadingLayout loadingState) {
    // The value is set before the bit, so the pass that sees 0x1 reads the new state.
    this.loadingState = loadingState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  public void setVersionText(String versionText) {
    this.versionText = versionText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing in one locked step keeps a setter that runs during this pass from losing
    // its bit.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x4 is the invalidate-all bit, so each group runs on its own bit or on a full rebind.
    if ((dirtyFlags & 0x5L) != 0) {
        // The two comparisons cannot both be true, so at most one of the wheel and the button gets
        // true. Any state other than LAYOUT_LOADING or LAYOUT_START, null included, passes false
        // for both.
        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.pwSplash,
            loadingState == LoadingLayout.LAYOUT_LOADING);
        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.btnGetStarted,
            loadingState == LoadingLayout.LAYOUT_START);
    }
    // Take a setVersionText after a full pass, which leaves the flags at 0x2. Then 0x2 & 0x5 is 0,
    // so visibility is left alone, and 0x2 & 0x6 is 0x2, so only the text is rewritten.
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTextView, versionText);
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
      // Only 0x4 is set here, yet it matches both 0x5 and 0x6, so the next pass rewrites all three
      // bound views.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): loadingState
      flag 1 (0x2L): versionText
    flag mapping end*/
  private SplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pwSplash = (ProgressWheel) bindings[1];
    this.pwSplash.setTag(null);
    this.btnGetStarted = (AppCompatButton) bindings[2];
    this.btnGetStarted.setTag(null);
    this.versionTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.versionTextView.setTag(null);
    setRootTag(root);
    // The constructor ends with a full invalidate, so the first pass binds visibility and text
    // even if no setter is ever called.
    invalidateAll();
  }

}
