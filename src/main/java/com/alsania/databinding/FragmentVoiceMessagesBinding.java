/*
 * Binds the voice-message fragment layout. inflate creates the view tree from
 * R.layout.fragment_voice_messages, and bind then collects the date row, its text, the message
 * list, the empty-message text and a divider view by ID. Creation succeeds only if all five are
 * present. getRoot exposes the ConstraintLayout root that the caller adds to its hierarchy.
 * Callers reach the child views through the public final fields, which never change after
 * construction.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class FragmentVoiceMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final RecyclerView recyclerViewVoiceMessage;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewNoVoiceMessage;

  @NonNull
  public final View viewLine;

  private FragmentVoiceMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout dateLayout, @NonNull RecyclerView recyclerViewVoiceMessage,
      @NonNull TextView textViewDate, @NonNull TextView textViewNoVoiceMessage,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.recyclerViewVoiceMessage = recyclerViewVoiceMessage;
    this.textViewDate = textViewDate;
    this.textViewNoVoiceMessage = textViewNoVoiceMessage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // while still returning the root itself. attachToParent then decides separately whether
    // addView is called.
    View root = inflater.inflate(R.layout.fragment_voice_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceMessagesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Lookups run in this fixed order, so when several views are absent only the first is
    // reported. If dateLayout and viewLine are both missing, the message names dateLayout.
    missingId: {
      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewVoiceMessage;
      RecyclerView recyclerViewVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVoiceMessage == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewNoVoiceMessage;
      TextView textViewNoVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoVoiceMessage == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Declared as plain View, so any widget type carrying this ID satisfies the lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentVoiceMessagesBinding((ConstraintLayout) rootView, dateLayout,
          recyclerViewVoiceMessage, textViewDate, textViewNoVoiceMessage, viewLine);
    }
    // Reached only through a break, with id left at the failed lookup's value, and converted into
    // a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
