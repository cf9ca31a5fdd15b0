/*
 * A card view on the home screen that shows one venue's logo, name, description, address and
 * hours, plus a button that opens that venue's menu. Construction only inflates the layout and
 * binds the child views. Nothing is filled in until setData stores the hosting activity, venue,
 * order type and delivery address, and then populates every label. The button's click handler
 * later reuses those same stored values to launch the menu screen, so a press before setData only
 * shows an error toast.
 */
package money.app.fastorder.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.ImageViewRoundedCorners;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

public class ViewHomeSingleMerchant extends LinearLayout
{
	private ImageViewRoundedCorners mImgLogo;
	private Button mBtnSubscribeVenue;

	private TextView mTxtVenueName;
	private TextView mTxtVenueDescription;
	private TextView mTxtAddress;
	private TextView mTxtHours;

	/**
	 * Set only by setData and null until then, which onBtnSubscribeVenuePressed checks before
	 * launching the menu.
	 */
	private Venue mVenue;
	private Venue.OrderType mSelectedOrderType;
	private Address mDeliveryAddress;
	/**
	 * Activity passed to the menu launcher; held from setData onward.
	 */
	private Activity mParentActivity;

	public ViewHomeSingleMerchant( Context context )
	{
		super( context );
		// Every constructor funnels into setupViews, so the card works whether it is built in code
		// or inflated from XML.
		setupViews( context, null, 0, 0 );
	}

	public ViewHomeSingleMerchant( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setupViews( context, attrs, 0, 0 );
	}

	public ViewHomeSingleMerchant( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
		setupViews( context, attrs, defStyleAttr, 0 );
	}

	public ViewHomeSingleMerchant( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
	{
		super( context, attrs, defStyleAttr, defStyleRes );
		setupViews( context, attrs, defStyleAttr, defStyleRes );
	}

	private void setupViews( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
	{
		// Attaches the layout's children directly to this LinearLayout, so the findViewById calls
		// below search inside it.
		inflate( context, R.layout.view_home_single_merchant, this );

		// logo and venue labels
		mImgLogo = findViewById( R.id.img_venue_logo );
		mTxtVenueName = findViewById( R.id.txt_venue_name );
		mTxtVenueDescription = findViewById( R.id.txt_venue_description );
		mTxtAddress = findViewById( R.id.txt_address );
		mTxtHours = findViewById( R.id.txt_hours );

		// order button
		mBtnSubscribeVenue = findViewById( R.id.btn_subscribe_venue );
		mBtnSubscribeVenue.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				onBtnSubscribeVenuePressed();
			}
		} );
	}

	/**
	 * All four values are stored before populateUI reads them. Calling again with another venue
	 * overwrites them and refreshes every label. The venue and order type must be non-null,
	 * because populateUI reads the venue and switches on the order type.
	 */
	public void setData( Activity parentActivity, Venue venue, Venue.OrderType orderType, Address deliveryAddress )
	{
		mParentActivity = parentActivity;
		mVenue = venue;
		mSelectedOrderType = orderType;
		mDeliveryAddress = deliveryAddress;

		populateUI();
	}

	private void populateUI()
	{
		ImageUtils.displayImageFromUrl( getContext(), mVenue.getPhotoUrl(), mImgLogo, R.drawable.placeholder_venue_logo );
		mTxtVenueName.setText( mVenue.getName() );
		mTxtVenueDescription.setText( mVenue.getDescription() );
		mTxtAddress.setText( mVenue.getAddress() );

		// update order button text
		switch( mSelectedOrderType )
		{
			case PICKUP:
				NumberFormat.getNumberInstance().setMaximumFractionDigits( 1 );
				mBtnSubscribeVenue.setText( getContext().getString( R.string.label_order_for_pickup ) );
				break;
			case DELIVERY:
				NumberFormat.getNumberInstance().setMaximumFractionDigits( 1 );
				mBtnSubscribeVenue.setText( getContext().getString( R.string.label_order_for_delivery ) );
				break;
		}

		// if venue is open then show its closing time, otherwise show its opening time
		if ( VenueScheduleUtils.isOpen( mVenue ) )
		{
			mTxtHours.setText( VenueScheduleUtils.getReadableClosingTime( getContext(), mVenue.getSchedule() ) );
			mTxtHours.setTextColor( getResources().getColor( R.color.theme_green_dark ) );
		}
		else
		{
			mTxtHours.setText( VenueScheduleUtils.getReadableOpeningTime( getContext(), mVenue.getSchedule() ) );
			mTxtHours.setTextColor( getResources().getColor( R.color.theme_color_red_light ) );
		}
	}

	public void onBtnSubscribeVenuePressed()
	{
		// Guards a press that comes before setData has supplied a venue; the user sees the generic
		// error toast instead.
		if ( mVenue == null )
		{
			displayGenericNetworkingError();
			return;
		}

		// show menu
		RestaurantMenuActivity.startActivity( mParentActivity, mVenue, mSelectedOrderType, mDeliveryAddress, null );
	}

	public void displayGenericNetworkingError()
	{
		Toasty.error( getContext(), getContext().getString( R.string.error_generic ) ).show();
	}
}
