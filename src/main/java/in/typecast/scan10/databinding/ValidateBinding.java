/*
 * Shows either the question text or the congratulations text according to the single step
 * property. It also exposes the close icon and the action button so callers can attach handlers.
 * setStep stores the value, raises bit 0x1 and requests a rebind, while invalidateAll raises bit
 * 0x2. executeBindings clears the flags under the lock and, when either bit is set, sets both
 * texts' visibility from the step. The id table gives mapBindings the slots of the icon and the
 * button; the root and the two texts take slots 0 to 2.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.QuestionLayout;
import in.typecast.scan10.R;

/**
 * fragment_validate: the question or the congratulations, by step, with the action and close
 * buttons.
 */
public class ValidateBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.btn_action, 4);
  }

  public final AppCompatButton btnAction;

  public final AppCompatImageView ivClose;

  // views
  private final android.widget.LinearLayout rootLayout;
  private final androidx.appcompat.widget.AppCompatTextView questionText;
  private final androidx.appcompat.widget.AppCompatTextView congratsText;

  private QuestionLayout step;

  private long mDirtyFlags = -1L;

  public ValidateBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the size of the bindings array, covering slots 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public void setStep(QuestionLayout step) {
    this.step = step;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers the step bit 0x1 and the invalidate-all bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
        // Each text is compared by equality against its own constant. A null step, or any other
        // step, therefore passes false for both texts.
        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.questionText,
            step == QuestionLayout.LAYOUT_QUESTION);
        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.congratsText,
            step == QuestionLayout.LAYOUT_CONGRATS);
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
      // 0x2 alone passes the 0x3 test, so a full invalidate rebinds visibility whatever the step
      // bit holds.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): step
    flag mapping end*/
  private ValidateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.questionText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.questionText.setTag(null);
    this.congratsText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.congratsText.setTag(null);
    // The icon and the button have no bound values and keep their tags. They are taken from the
    // slots their ids were mapped to.
    this.ivClose = (AppCompatImageView) bindings[3];
    this.btnAction = (AppCompatButton) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

}
