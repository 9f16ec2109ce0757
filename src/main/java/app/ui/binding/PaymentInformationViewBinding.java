/*
 * Binds the payment information table layout. bind checks fifteen required ids in order, six rows
 * and then nine text views, treats the root table itself as tlPaymentInfo, and returns one object
 * exposing them all. Rows are fetched as TableRow and cells as TextView, so a view of another type
 * under one of those ids fails with a ClassCastException. The first id whose lookup is null is
 * named in the thrown exception, and nothing is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class PaymentInformationViewBinding implements ViewBinding {
  /**
   * TableLayout root; tlPaymentInfo below refers to the same object.
   */
  @NonNull
  private final TableLayout rootView;

  /**
   * Typed as a TableRow, not a text view, and looked up under billing_info_title like the other
   * rows.
   */
  @NonNull
  public final TableRow billingInfoTitle;

  @NonNull
  public final TableRow firstRow;

  @NonNull
  public final TableRow rowState;

  @NonNull
  public final TableRow secondRow;

  @NonNull
  public final TableRow separatorRow;

  @NonNull
  public final TableRow titleRow;

  /**
   * Not looked up by id; bind casts the root into it.
   */
  @NonNull
  public final TableLayout tlPaymentInfo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFirstRowItem;

  @NonNull
  public final TextView tvFirstRowLabel;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvSecondRowItem;

  @NonNull
  public final TextView tvSecondRowLabel;

  @NonNull
  public final TextView tvState;

  private PaymentInformationViewBinding(@NonNull TableLayout rootView,
      @NonNull TableRow billingInfoTitle, @NonNull TableRow firstRow, @NonNull TableRow rowState,
      @NonNull TableRow secondRow, @NonNull TableRow separatorRow, @NonNull TableRow titleRow,
      @NonNull TableLayout tlPaymentInfo, @NonNull TextView tvAddress, @NonNull TextView tvCity,
      @NonNull TextView tvCountry, @NonNull TextView tvFirstRowItem,
      @NonNull TextView tvFirstRowLabel, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvSecondRowItem, @NonNull TextView tvSecondRowLabel,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.billingInfoTitle = billingInfoTitle;
    this.firstRow = firstRow;
    this.rowState = rowState;
    this.secondRow = secondRow;
    this.separatorRow = separatorRow;
    this.titleRow = titleRow;
    this.tlPaymentInfo = tlPaymentInfo;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvFirstRowItem = tvFirstRowItem;
    this.tvFirstRowLabel = tvFirstRowLabel;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSecondRowItem = tvSecondRowItem;
    this.tvSecondRowLabel = tvSecondRowLabel;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds to parent when asked; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static PaymentInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInformationViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, rows first and then text views, which decides which id is
      // reported when several are missing.
      id = R.id.billing_info_title;
      TableRow billingInfoTitle = rootView.findViewById(id);
      if (billingInfoTitle == null) {
        break missingId;
      }
      id = R.id.first_row;
      TableRow firstRow = rootView.findViewById(id);
      if (firstRow == null) {
        break missingId;
      }
      id = R.id.row_state;
      TableRow rowState = rootView.findViewById(id);
      if (rowState == null) {
        break missingId;
      }
      id = R.id.second_row;
      TableRow secondRow = rootView.findViewById(id);
      if (secondRow == null) {
        break missingId;
      }
      id = R.id.separator_row;
      TableRow separatorRow = rootView.findViewById(id);
      if (separatorRow == null) {
        break missingId;
      }
      id = R.id.title_row;
      TableRow titleRow = rootView.findViewById(id);
      if (titleRow == null) {
        break missingId;
      }
      // The cast sits between the row and text-view lookups, so a root of the wrong type is only
      // hit after all six rows were found.
      TableLayout tlPaymentInfo = (TableLayout) rootView;
      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }
      id = R.id.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }
      id = R.id.tv_first_row_item;
      TextView tvFirstRowItem = rootView.findViewById(id);
      if (tvFirstRowItem == null) {
        break missingId;
      }
      id = R.id.tv_first_row_label;
      TextView tvFirstRowLabel = rootView.findViewById(id);
      if (tvFirstRowLabel == null) {
        break missingId;
      }
      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = rootView.findViewById(id);
      if (tvPaymentMethod == null) {
        break missingId;
      }
      id = R.id.tv_second_row_item;
      TextView tvSecondRowItem = rootView.findViewById(id);
      if (tvSecondRowItem == null) {
        break missingId;
      }
      id = R.id.tv_second_row_label;
      TextView tvSecondRowLabel = rootView.findViewById(id);
      if (tvSecondRowLabel == null) {
        break missingId;
      }
      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }
      return new PaymentInformationViewBinding((TableLayout) rootView, billingInfoTitle, firstRow,
          rowState, secondRow, separatorRow, titleRow, tlPaymentInfo, tvAddress, tvCity, tvCountry,
          tvFirstRowItem, tvFirstRowLabel, tvPaymentMethod, tvSecondRowItem, tvSecondRowLabel,
          tvState);
    }
    // Example: with tv_address present but tv_city absent, the walk stops at tv_city, id still
    // holds it, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull result of bind; callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
