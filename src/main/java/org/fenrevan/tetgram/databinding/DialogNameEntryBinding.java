/*
 * Binds the dialog_name_entry layout, whose LinearLayout root holds a prompt, a score line, a
 * title and a text input, and gives a typed field for each. inflate builds the views and passes
 * the root to bind, which looks the children up by id and throws on the first one missing.
 */
package org.fenrevan.tetgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenrevan.tetgram.R;

public final class DialogNameEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogPrompt;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root itself instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final TextView dialogScore;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText nameInput;

  private DialogNameEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogPrompt,
      @NonNull LinearLayout dialogRoot, @NonNull TextView dialogScore,
      @NonNull TextView dialogTitle, @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.dialogPrompt = dialogPrompt;
    this.dialogRoot = dialogRoot;
    this.dialogScore = dialogScore;
    this.dialogTitle = dialogTitle;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNameEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the view is inflated unattached and added
   * with addView only afterwards.
   */
  @NonNull
  public static DialogNameEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_name_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNameEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogPrompt;
      TextView dialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrompt == null) {
        break missingId;
      }

      // Read from the root by a cast, because the child lookup does not return the root; any other
      // root type makes this cast throw ClassCastException.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      id = R.id.dialogScore;
      TextView dialogScore = ViewBindings.findChildViewById(rootView, id);
      if (dialogScore == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      return new DialogNameEntryBinding((LinearLayout) rootView, dialogPrompt, dialogRoot,
          dialogScore, dialogTitle, nameInput);
    }
    // id still holds the lookup that failed, for example R.id.dialogScore if only that view is
    // absent, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
