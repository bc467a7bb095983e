/*
 * Binds the country screen to an ItemModel and to an included share-via layout. setCountry stores
 * the model and sets dirty bit 0x2. executeBindings snapshots and clears the bits under the lock.
 * When the model or the full-refresh bit is dirty, it loads the flag image and formats two strings
 * from the country name into the text views. The included binding is run on every pass, is checked
 * by hasPendingBindings and is reset by invalidateAll.
 */
package in.typecast.scan10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.R;

public class FragmentCountryBinding extends CountryBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: the root at 0, the image at 1, the text views at 2 and 3, the included share
    // layout's root at 4, and the ids listed below at 5 and 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"share_via_layout"},
            new int[] {4},
            new int[] {R.layout.share_via_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 5);
    sViewsWithIds.put(R.id.av_country_bottom, 6);
  }

  /**
   * Bits: 0x1 is the share-via child, 0x2 is the country and 0x4 is invalidateAll; -1 sets all of
   * them for the first pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentCountryBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public void setCountry(app.locale.ItemModel country) {
    this.country = country;
    synchronized(this) {
      // OR keeps any bits already pending, so earlier changes are not lost before the next
      // executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing inside the lock means a setCountry that lands during this pass sets a
      // fresh bit and requests another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.content.res.Resources countryLabelTextAndroidResourcesResources = null;
    java.lang.String R_2_androidResourcesString_product_country_labelCountryCountryNameNameCountryNameCountry = null;
    java.lang.String ConstantValuesCountryFlag = null;
    android.content.res.Resources countryNameTextAndroidResourcesResources = null;
    app.locale.ItemModel country = this.country;
    java.lang.String countryLabelTextAndroidResourcesGetStringR_2_string_product_country_labelCountryCountryNameNameCountryNameCountry = null;
    java.lang.String R_2_androidResourcesString_product_country_namecountryNameCountryCountryNameCountry = null;
    java.lang.String countryName = null;

    // 0x6 covers the country bit and the invalidateAll bit; a change marked only 0x1 skips these
    // view updates.
    if ((dirtyFlags & 0x6L) != 0) {



        // With a null model, the flag and the name stay null, and both strings are formatted with
        // a null name.
        if (country != null) {
          // read country.countryFlag
          ConstantValuesCountryFlag = country.getCountryFlag();
          // read country.countryName
          countryName = country.getCountryName();
        }


        // read countryLabelText.getResources()
        countryLabelTextAndroidResourcesResources = countryLabelText.getResources();
        // read countryNameText.getResources()
        countryNameTextAndroidResourcesResources = countryNameText.getResources();
        // read @string/product_country_label
        R_2_androidResourcesString_product_country_labelCountryCountryNameNameCountryNameCountry = countryLabelTextAndroidResourcesResources.getString(R.string.product_country_label, countryName);
        // read @string/product_country_name
        R_2_androidResourcesString_product_country_namecountryNameCountryCountryNameCountry = countryNameTextAndroidResourcesResources.getString(R.string.product_country_name, countryName);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        in.typecast.utils.ViewBindingsKt.bindViewImage(this.countryImage, ConstantValuesCountryFlag);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryNameText, R_2_androidResourcesString_product_country_namecountryNameCountryCountryNameCountry);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryLabelText, R_2_androidResourcesString_product_country_labelCountryCountryNameNameCountryNameCountry);
    }
    // Runs the included binding's own pending updates on every pass, whatever this binding's bits
    // are.
    ViewDataBinding.executeBindingsOn(shareViaLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (shareViaLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the invalidateAll bit, which the 0x6 mask picks up, and marks the child dirty
      // too.
      mDirtyFlags = 0x4L;
    }
    shareViaLayout.invalidateAll();
    requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): shareViaLayout
      flag 1 (0x2L): country
    flag mapping end*/
  private FragmentCountryBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 1 matches flag 0, the share-via child. The views come from slots in
    // base-constructor order, for example the ad view from slot 6.
    super(bindingComponent, root, 1
        , (com.google.android.gms.ads.AdView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (in.typecast.scan10.databinding.ShareViaBaseBinding) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Tags are cleared only on the root and on the views that executeBindings writes to.
    this.rootLayout.setTag(null);
    this.countryImage.setTag(null);
    this.countryNameText.setTag(null);
    this.countryLabelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
