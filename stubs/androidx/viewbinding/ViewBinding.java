// Stand-in for androidx.viewbinding's ViewBinding, which no reachable registry serves: the one
// member that the project's bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views, with the root view of that layout. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
