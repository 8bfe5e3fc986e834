// Stand-in for the "more apps" dialog of the publisher's library (com.libmoreutil); the tree only
// declares a field of this type.
package com.libmoreutil.fragment;

import androidx.fragment.app.DialogFragment;

public class MoreAppSuggestDialog extends DialogFragment {
}
