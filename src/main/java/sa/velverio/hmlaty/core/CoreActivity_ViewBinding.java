/*
 * Fills CoreActivity's toolbar field from a view tree, which is the window's decor view by
 * default, and unbind clears it again. findRequiredViewAsType fails when tool_bar is absent, and a
 * second unbind throws because target is nulled by the first.
 */
package sa.velverio.hmlaty.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sa.velverio.hmlaty.R;

public class CoreActivity_ViewBinding implements Unbinder {
  private CoreActivity target;

  public CoreActivity_ViewBinding(CoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoreActivity_ViewBinding(CoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
