/*
 * Abstract base for the country screen's binding. It holds an ad view, a flag image, a close
 * image, two text views and the included share-via binding, plus the ItemModel whose data fills
 * the texts and the image.
 */
package in.typecast.scan10.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class CountryBaseBinding extends ViewDataBinding {
  public final AdView adView;

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView countryImage;

  public final AppCompatImageView closeImage;

  public final ShareViaBaseBinding shareViaLayout;

  public final AppCompatTextView countryNameText;

  public final AppCompatTextView countryLabelText;

  protected app.locale.ItemModel country;

  protected CountryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ConstraintLayout rootLayout, AppCompatImageView countryImage,
      AppCompatImageView closeImage, ShareViaBaseBinding shareViaLayout,
      AppCompatTextView countryNameText, AppCompatTextView countryLabelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.rootLayout = rootLayout;
    this.countryImage = countryImage;
    this.closeImage = closeImage;
    this.shareViaLayout = shareViaLayout;
    // Links the included share-via binding to this one as its container.
    setContainedBinding(this.shareViaLayout);
    this.countryNameText = countryNameText;
    this.countryLabelText = countryLabelText;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; the views change only
   * when the bindings execute.
   */
  public abstract void setCountry(app.locale.ItemModel country);
}
