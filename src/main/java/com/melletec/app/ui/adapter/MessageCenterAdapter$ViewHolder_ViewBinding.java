/*
 * Binds the four views of a message row into a MessageCenterAdapter.ViewHolder and clears them
 * again on unbind. The constructor looks up each id in the row and throws if a view is missing or
 * of the wrong type. unbind may be called only once.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class MessageCenterAdapter$ViewHolder_ViewBinding<T extends MessageCenterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCenterAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind nulls the fields of the same holder.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView, and the
    // quoted text names the field in that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.message_center_type_image, "field 'type'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.message_center_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.message_center_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.message_center_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.type = null;
    target.title = null;
    target.time = null;
    target.content = null;

    this.target = null;
  }
}
