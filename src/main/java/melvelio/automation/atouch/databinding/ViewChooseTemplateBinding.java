/*
 * Binds the template chooser layout, rooted in a NestedScrollView, to its background layout,
 * template name field, list and three text views. inflate produces the view tree and defers to
 * bind, which finds the six children in a fixed order and throws for the first absent one, so a
 * binding is never built with a null field.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewChooseTemplateBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NestedScrollView, the same type bind casts the root to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatEditText editTemplateName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textInfoTemplates;

  @NonNull
  public final AppCompatTextView textPath;

  @NonNull
  public final AppCompatTextView titleTemplates;

  private ViewChooseTemplateBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatEditText editTemplateName,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textInfoTemplates,
      @NonNull AppCompatTextView textPath, @NonNull AppCompatTextView titleTemplates) {
    this.rootView = rootView;
    this.background = background;
    this.editTemplateName = editTemplateName;
    this.recyclerView = recyclerView;
    this.textInfoTemplates = textInfoTemplates;
    this.textPath = textPath;
    this.titleTemplates = titleTemplates;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_choose_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_template_name;
      AppCompatEditText editTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      // The list is looked up by recycler_view, the same id name ViewEditAdvanceBinding uses; each
      // binding searches only under its own root, so the shared name does not clash.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_info_templates;
      AppCompatTextView textInfoTemplates = ViewBindings.findChildViewById(rootView, id);
      if (textInfoTemplates == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_path;
      AppCompatTextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.title_templates;
      AppCompatTextView titleTemplates = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplates == null) {
        break missingId;
      }

      // Casting to NestedScrollView throws ClassCastException when the inflated root is of another
      // type, even after all six lookups pass.
      return new ViewChooseTemplateBinding((NestedScrollView) rootView, background,
          editTemplateName, recyclerView, textInfoTemplates, textPath, titleTemplates);
    }
    // E.g. with text_path missing but everything before it present, id holds text_path's id, the
    // break skips the return, and the exception message names that resource, as in
    // <package>:id/text_path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
