/*
 * Abstract base for the scanner dashboard binding. It exposes the scanner and permission
 * containers and their two ad views. It also exposes the barcode preview and viewfinder, the
 * manual barcode input with its submit button, the flash button and the permission button. It
 * holds the ScannerLayout mode that decides which container is visible.
 */
package in.typecast.scan10.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentDashboardBaseBinding extends ViewDataBinding {
  public final AdView permissionAdView;

  public final AdView scannerAdView;

  public final BarcodeView barcodeView;

  public final ConstraintLayout permissionLayout;

  public final ConstraintLayout scannerLayout;

  public final AppCompatEditText barcodeInput;

  public final AppCompatImageView flashButton;

  public final RoundedImageView submitButton;

  public final AppCompatTextView permissionButton;

  public final ViewfinderView viewfinderView;

  /**
   * Read by the subclass's executeBindings; it is set through setMode so that the dirty bit and
   * the rebind request are raised.
   */
  protected in.typecast.scan10.ScannerLayout mode;

  protected FragmentDashboardBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdView permissionAdView, AdView scannerAdView, BarcodeView barcodeView,
      LinearLayout clEnterBarcode, ConstraintLayout permissionLayout, ConstraintLayout scannerLayout,
      AppCompatEditText barcodeInput, AppCompatImageView flashButton,
      AppCompatImageView menuButton, AppCompatImageView permissionImage,
      RoundedImageView submitButton, AppCompatTextView permissionButton,
      AppCompatTextView permissionMessageText, AppCompatTextView permissionTitleText,
      ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionAdView = permissionAdView;
    this.scannerAdView = scannerAdView;
    this.barcodeView = barcodeView;
    this.permissionLayout = permissionLayout;
    this.scannerLayout = scannerLayout;
    this.barcodeInput = barcodeInput;
    this.flashButton = flashButton;
    this.submitButton = submitButton;
    this.permissionButton = permissionButton;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Implementations must flag the change and request a rebind; assigning the field alone would not
   * update visibility.
   */
  public abstract void setMode(in.typecast.scan10.ScannerLayout mode);

  /**
   * Returns the last value passed to setMode, or null before any call.
   */
  public in.typecast.scan10.ScannerLayout getMode() {
    return mode;
  }
}
