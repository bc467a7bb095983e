/*
 * Binds the certificate screen, which has no bound expressions. mapBindings walks the inflated
 * tree and puts the root at slot 0 and each view with a listed id at its slot, in an 18-slot
 * array. The private constructor then passes those slots to CertificateBaseBinding in its
 * parameter order.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class FragmentCertificateBinding extends CertificateBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 17 here, plus the root at 0, make the 18 slots requested below. Example:
    // ll_facebook is 9, and bindings[9] is passed as the facebookLayout parameter.
    sViewsWithIds.put(R.id.iv_certificate, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.line_left, 3);
    sViewsWithIds.put(R.id.line_right, 4);
    sViewsWithIds.put(R.id.tv_share_via_label, 5);
    sViewsWithIds.put(R.id.ll_whatsapp, 6);
    sViewsWithIds.put(R.id.riv_whatsapp, 7);
    sViewsWithIds.put(R.id.tv_whatsapp, 8);
    sViewsWithIds.put(R.id.ll_facebook, 9);
    sViewsWithIds.put(R.id.riv_facebook, 10);
    sViewsWithIds.put(R.id.tv_facebook, 11);
    sViewsWithIds.put(R.id.ll_twitter, 12);
    sViewsWithIds.put(R.id.riv_twitter, 13);
    sViewsWithIds.put(R.id.tv_twitter, 14);
    sViewsWithIds.put(R.id.ll_instagram, 15);
    sViewsWithIds.put(R.id.riv_instagram, 16);
    sViewsWithIds.put(R.id.tv_instagram, 17);
  }

  /**
   * Starts at -1 so a new binding reports pending bindings until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentCertificateBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  /**
   * Nothing is written to views, so executing only clears the dirty flag.
   */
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
    // Any non-zero value makes hasPendingBindings true; requestRebind then asks for
    // executeBindings to run.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private FragmentCertificateBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Argument order follows the base constructor rather than index order; for example, the four
    // share layouts come from slots 9, 15, 12 and 6.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    // Removes the layout marker tag from the root before the binding attaches itself with
    // setRootTag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
