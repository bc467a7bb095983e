/*
 * Stand-in for the androidx data-binding runtime, which no registry here serves: the members that
 * the app's binding classes call, written from those callers.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Base of the binding classes: maps a layout's tagged views and runs their bindings. */
public abstract class ViewDataBinding {
  private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

  private final View mRoot;
  private ViewDataBinding mContainingBinding;
  private boolean mPendingRebind;
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };

  /**
   * The component and field count are ignored: nothing here observes fields.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
  }

  protected abstract void executeBindings();

  public abstract boolean hasPendingBindings();

  public abstract void invalidateAll();

  public View getRoot() {
    return mRoot;
  }

  /** Runs the bindings now; an included binding runs through the binding that contains it. */
  public void executePendingBindings() {
    if (mContainingBinding != null) {
      mContainingBinding.executePendingBindings();
    } else {
      // Runs even when hasPendingBindings is false; androidx skips then.
      executeBindings();
    }
  }

  /** Runs the bindings on the main thread's next turn, once however often it is asked. */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    // androidx waits for the Choreographer's next frame; this posts to the main handler.
    sMainHandler.post(mRebindRunnable);
  }

  /** Nothing here registers property callbacks, so there is no one to tell. */
  protected void notifyPropertyChanged(int fieldId) {
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected void setContainedBinding(ViewDataBinding binding) {
    if (binding != null) {
      binding.mContainingBinding = this;
    }
  }

  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindings();
  }

  /**
   * Finds the views of a layout by slot: the root (tag "layout/..."), views tagged "binding_N",
   * views whose id viewsWithIds maps, and included layouts, which are bound by their own binding.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    Object tag = view.getTag();
    String text = tag instanceof String ? (String) tag : "";
    int index = -1;
    if (isRoot && text.startsWith("layout/")) {
      index = 0;
    } else if (text.startsWith("binding_")) {
      index = Integer.parseInt(text.substring("binding_".length()));
    } else if (viewsWithIds != null) {
      index = viewsWithIds.get(view.getId(), -1);
    }
    if (index >= 0 && bindings[index] == null) {
      bindings[index] = view;
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      int include = includes == null || index < 0 ? -1 : includes.find(index, child.getTag());
      if (include >= 0) {
        bindings[includes.indexes[index][include]] =
            DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
      } else {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  /** The layouts included directly under each slot, with the slots their bindings fill. */
  protected static class IncludedLayouts {
    final String[][] layouts;
    final int[][] indexes;
    final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }

    int find(int index, Object tag) {
      for (int i = 0; layouts[index] != null && i < layouts[index].length; i++) {
        if (tag instanceof String && ((String) tag).startsWith("layout/" + layouts[index][i] + "_")) {
          return i;
        }
      }
      return -1;
    }
  }
}
