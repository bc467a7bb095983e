/*
 * Abstract base for the rate-us binding. It takes every mapped view of the layout, but only the
 * submit button, the root, the star image and the not-now text are kept as public fields.
 */
package in.typecast.scan10.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class RateUsBaseBinding extends ViewDataBinding {
  public final AppCompatButton rateSubmitButton;

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView ratingStar;

  public final AppCompatTextView notNowText;

  /**
   * Subclasses must pass the views in this order; FragmentRateUsBinding does so by reordering its
   * bindings slots.
   */
  protected RateUsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton rateSubmitButton, ConstraintLayout rootLayout, Guideline guidelineStar,
      AppCompatImageView ratingStar, AppCompatTextView loveAppText,
      AppCompatTextView notNowText, AppCompatTextView rateUsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateSubmitButton = rateSubmitButton;
    this.rootLayout = rootLayout;
    this.ratingStar = ratingStar;
    this.notNowText = notNowText;
  }
}
