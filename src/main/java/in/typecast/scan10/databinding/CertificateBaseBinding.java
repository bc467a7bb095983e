/*
 * Abstract base for the certificate screen's binding. Its constructor receives every mapped view
 * of the layout. Only the root, the close image and the four share-option layouts are kept, as
 * public final fields. Subclasses must supply the views in the constructor's parameter order.
 */
package in.typecast.scan10.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CertificateBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView closeImage;

  public final LinearLayout facebookLayout;

  public final LinearLayout instagramLayout;

  public final LinearLayout twitterLayout;

  public final LinearLayout whatsappLayout;

  /**
   * Parameter order is fixed: a subclass must pass each view in this position, as
   * FragmentCertificateBinding does by picking the right index from its bindings array.
   */
  protected CertificateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView certificateImage,
      AppCompatImageView closeImage, View lineLeft, View lineRight, LinearLayout facebookLayout,
      LinearLayout instagramLayout, LinearLayout twitterLayout, LinearLayout whatsappLayout,
      AppCompatImageView rivFacebook, AppCompatImageView rivInstagram,
      AppCompatImageView rivTwitter, AppCompatImageView rivWhatsapp, AppCompatTextView tvFacebook,
      AppCompatTextView tvInstagram, AppCompatTextView tvShareViaLabel,
      AppCompatTextView tvTwitter, AppCompatTextView tvWhatsapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.closeImage = closeImage;
    this.facebookLayout = facebookLayout;
    this.instagramLayout = instagramLayout;
    this.twitterLayout = twitterLayout;
    this.whatsappLayout = whatsappLayout;
  }
}
