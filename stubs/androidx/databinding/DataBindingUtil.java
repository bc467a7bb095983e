/*
 * Stand-in for the androidx data-binding runtime, which no registry here serves: inflates a layout
 * and hands its root to the mappers that know the layout's binding class.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
  // What the data-binding compiler would generate for the app: its mapper and those it depends on.
  private static final List<DataBinderMapper> sMappers = new ArrayList<>();

  static {
    addMapper(new in.typecast.scan10.ScanDataBinderMapper());
  }

  private static void addMapper(DataBinderMapper mapper) {
    sMappers.add(mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      addMapper(dependency);
    }
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    for (DataBinderMapper mapper : sMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
      if (binding != null) {
        return (T) binding;
      }
    }
    // Throws here; androidx returns null.
    throw new IllegalArgumentException("No binding for layout " + layoutId);
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    return bind(null, attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view, layoutId);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
  }
}
