/*
 * Abstract base for the dashboard activity's binding; it passes the component, root and field
 * count to ViewDataBinding.
 */
package in.typecast.scan10.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDashboardBaseBinding extends ViewDataBinding {
  protected ActivityDashboardBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayoutDashboard) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
