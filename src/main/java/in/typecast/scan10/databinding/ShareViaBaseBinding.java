/*
 * Abstract base for the included share-via layout's binding. It exposes the card, the four
 * share-option layouts and the label text view, and declares a text property set through setText.
 * FragmentCountryBinding embeds one through its shareViaLayout field and runs, checks and
 * invalidates it together with its own views.
 */
package in.typecast.scan10.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ShareViaBaseBinding extends ViewDataBinding {
  public final CardView cardView;

  public final LinearLayout whatsappLayout;

  public final LinearLayout facebookLayout;

  public final LinearLayout twitterLayout;

  public final LinearLayout instagramLayout;

  public final AppCompatTextView shareViaLabel;

  /**
   * Holds the value given to setText; each implementation decides how it reaches the views.
   */
  protected String text;

  protected ShareViaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView fbIcon, View lineLeft, View lineRight,
      LinearLayout whatsappLayout, LinearLayout facebookLayout, LinearLayout twitterLayout,
      LinearLayout instagramLayout, AppCompatImageView whatsappShareImg,
      AppCompatImageView facebookShareImg, AppCompatImageView twitterShareImg,
      AppCompatImageView instagramShareImg, AppCompatTextView shareViaLabel,
      AppCompatTextView shareWhatsappTxt, AppCompatTextView shareFacebookTxt,
      AppCompatTextView shareTwitterTxt, AppCompatTextView shareInstagramTxt,
      AppCompatTextView shareViaText, AppCompatTextView whatTwitHereText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.whatsappLayout = whatsappLayout;
    this.facebookLayout = facebookLayout;
    this.twitterLayout = twitterLayout;
    this.instagramLayout = instagramLayout;
    this.shareViaLabel = shareViaLabel;
  }

  /**
   * Abstract; the country binding's child is typed as this class, so calls go to the concrete
   * subclass.
   */
  public abstract void setText(String text);
}
