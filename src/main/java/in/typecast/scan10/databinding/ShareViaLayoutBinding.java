/*
 * Binds the share-via layout to its views and fills one text view from a single string property.
 * An id-to-slot table tells mapBindings where to put the card, the label and the four share rows,
 * and the constructor hands those slots to the parent class. Setting the text or calling
 * invalidateAll raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears the flags under the lock, and writes the text only if its bit or the full-rebind bit is
 * set. The private constructor ends with invalidateAll, so the first pass writes the text even if
 * setText is never called.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class ShareViaLayoutBinding extends ShareViaBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the slot in the bindings array where mapBindings stores the view with that
    // id. Slots 0 and 1 have no id entry here, yet the constructor still reads both from the
    // array.
    sViewsWithIds.put(R.id.cv_share, 2);
    sViewsWithIds.put(R.id.tv_share_via_label, 3);
    sViewsWithIds.put(R.id.ll_whatsapp, 4);
    sViewsWithIds.put(R.id.ll_facebook, 5);
    sViewsWithIds.put(R.id.ll_twitter, 6);
    sViewsWithIds.put(R.id.ll_instagram, 7);
  }

  // views
  private final android.widget.LinearLayout mboundView0;
  private final androidx.appcompat.widget.AppCompatTextView shareViaText;

  /**
   * -1 sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings clears the flags.
   */
  private long mDirtyFlags = -1L;

  public ShareViaLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // 8 is the size of the bindings array, covering slots 0 to 7; slot 7 is the highest one in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public void setText(String text) {
    // The value is stored before the flag is raised, so a pass that sees bit 0x1 reads the new
    // text.
    this.text = text;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed in one locked step. A setText that lands during this pass
    // therefore raises its bit again and gets a later pass, instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers the text bit 0x1 and the invalidate-all bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareViaText, this.text);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit counts as pending, including the -1 the flags start with.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. Bit 0x2 alone already passes the 0x3 test, so a pending text
      // bit is covered anyway.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): text
    flag mapping end*/
  private ShareViaLayoutBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Icons, divider lines and the target texts are not in this layout, so their slots stay null.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[2]
        , null, null, null
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , null, null, null, null
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , null, null, null, null
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , null
        );
    // Clearing the tag removes the marker that mapBindings used to find this view.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.shareViaText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.shareViaText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
