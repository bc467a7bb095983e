/*
 * Chooses which binding class to build for an inflated layout. A layout resource id is first
 * turned into a dense number 1 to 8 through layoutIds. The root view's tag must then equal the
 * matching "layout/<name>_0" string before that layout's binding is constructed. Layout ids that
 * are not registered yield null. collectDependencies adds the data binding library's base-adapters
 * mapper alongside this one.
 */
package in.typecast.scan10;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.typecast.scan10.databinding.ActivityDashboardBinding;
import in.typecast.scan10.databinding.FragmentCertificateBinding;
import in.typecast.scan10.databinding.FragmentCountryBinding;
import in.typecast.scan10.databinding.FragmentDashboardBinding;
import in.typecast.scan10.databinding.FragmentRateUsBinding;
import in.typecast.scan10.databinding.ShareViaLayoutBinding;
import in.typecast.scan10.databinding.SplashBinding;
import in.typecast.scan10.databinding.ValidateBinding;

import java.util.ArrayList;
import java.util.List;

public class ScanDataBinderMapper extends DataBinderMapper {
  /**
   * Sized for the eight layouts registered below; keys are layout resource ids and values are the
   * case numbers used in the switch.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_dashboard, 1);
    layoutIds.put(R.layout.fragment_certificate, 2);
    layoutIds.put(R.layout.fragment_country, 3);
    layoutIds.put(R.layout.fragment_dashboard, 4);
    layoutIds.put(R.layout.fragment_rate_us, 5);
    layoutIds.put(R.layout.fragment_splash, 6);
    layoutIds.put(R.layout.fragment_validate, 7);
    layoutIds.put(R.layout.share_via_layout, 8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unregistered id, which fails the check below and falls
    // through to return null. Example: R.layout.fragment_rate_us gives 5, so only the tag
    // "layout/fragment_rate_us_0" builds a FragmentRateUsBinding.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which layout was inflated; for a registered layout, a missing tag is an
      // exception rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1:{
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  2:{
          if ("layout/fragment_certificate_0".equals(tag)) {
            return new FragmentCertificateBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
        }
        case  3:{
          if ("layout/fragment_country_0".equals(tag)) {
            return new FragmentCountryBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/fragment_rate_us_0".equals(tag)) {
            return new FragmentRateUsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_us is invalid. Received: " + tag);
        }
        // fragment_splash and fragment_validate map to SplashBinding and ValidateBinding, whose
        // class names differ from the layout names.
        case  6:{
          if ("layout/fragment_splash_0".equals(tag)) {
            return new SplashBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  7:{
          if ("layout/fragment_validate_0".equals(tag)) {
            return new ValidateBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_validate is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/share_via_layout_0".equals(tag)) {
            return new ShareViaLayoutBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for share_via_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Multi-root inflation: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a registered layout this only requires the first view to carry a tag; no layout here
    // builds a binding from several roots, so every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list holding the base-adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
