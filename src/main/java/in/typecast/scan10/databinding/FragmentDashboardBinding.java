/*
 * Binds the scanner dashboard layout, showing the permission container or the scanner container
 * according to the ScannerLayout mode. setMode records the mode and raises dirty bit 0x2.
 * executeBindings compares the mode with LAYOUT_PERMISSION and LAYOUT_SCANNER and passes each
 * result to bindViewVisibility for the matching container. With a null or any other mode, both
 * comparisons are false.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class FragmentDashboardBinding extends FragmentDashboardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root at 0 and the two containers at 1 and 2 are found by tag; these ids fill slots 3 to
    // 15, giving the 16 slots requested below.
    sViewsWithIds.put(R.id.cl_enter_barcode, 3);
    sViewsWithIds.put(R.id.et_barcode, 4);
    sViewsWithIds.put(R.id.iv_submit_btn, 5);
    sViewsWithIds.put(R.id.barcode_view, 6);
    sViewsWithIds.put(R.id.viewfinder_view, 7);
    sViewsWithIds.put(R.id.iv_menu, 8);
    sViewsWithIds.put(R.id.iv_flash, 9);
    sViewsWithIds.put(R.id.av_dashboard_scanner, 10);
    sViewsWithIds.put(R.id.iv_permission, 11);
    sViewsWithIds.put(R.id.tv_permission_title, 12);
    sViewsWithIds.put(R.id.tv_permission_message, 13);
    sViewsWithIds.put(R.id.tv_permission_btn, 14);
    sViewsWithIds.put(R.id.av_dashboard_permission, 15);
  }

  // views
  private final ConstraintLayout rootLayout;

  /**
   * Bits: 0x2 is the mode and 0x8 is invalidateAll; the initial -1 sets every bit, and the first
   * pass clears them all.
   */
  private long mDirtyFlags = -1L;

  public FragmentDashboardBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  @Override
  public void setMode(in.typecast.scan10.ScannerLayout mode) {
    this.mode = mode;
    synchronized(this) {
      // OR keeps an invalidateAll bit that may still be pending.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean modeLAYOUTPERMISSION = false;
    boolean modeLAYOUTSCANNER = false;
    in.typecast.scan10.ScannerLayout mode = this.mode;

    // 0xa is 0x2 | 0x8, so the values are recomputed when the mode changed or everything was
    // invalidated. Example: setMode(LAYOUT_SCANNER) gives flags 0x2, so scannerLayout receives
    // true and permissionLayout receives false.
    if ((dirtyFlags & 0xaL) != 0) {



        // read mode == ScannerLayout.LAYOUT_PERMISSION
        modeLAYOUTPERMISSION = (mode) == (in.typecast.scan10.ScannerLayout.LAYOUT_PERMISSION);
        // read mode == ScannerLayout.LAYOUT_SCANNER
        modeLAYOUTSCANNER = (mode) == (in.typecast.scan10.ScannerLayout.LAYOUT_SCANNER);
    }
    // Both containers are updated together, so at most one of them receives true.
    if ((dirtyFlags & 0xaL) != 0) {

        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.permissionLayout,
            modeLAYOUTPERMISSION);
        in.typecast.utils.ViewBindingsKt.bindViewVisibility(this.scannerLayout,
            modeLAYOUTSCANNER);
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
      // 0x8 is the full-refresh bit; the 0xa mask includes it, so both containers are reapplied.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  /* flag mapping
      flag 1 (0x2L): mode
    flag mapping end*/
  private FragmentDashboardBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 0, so nothing is observed. Slot 2 is the permission container and slot 1
    // the scanner container; the two ad views come from slots 15 and 10.
    super(bindingComponent, root, 0
        , (com.google.android.gms.ads.AdView) bindings[15]
        , (com.google.android.gms.ads.AdView) bindings[10]
        , (com.journeyapps.barcodescanner.BarcodeView) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (com.journeyapps.barcodescanner.ViewfinderView) bindings[7]
        );
    // Tags are cleared only on the root and on the views this binding writes to.
    this.permissionLayout.setTag(null);
    this.scannerLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
