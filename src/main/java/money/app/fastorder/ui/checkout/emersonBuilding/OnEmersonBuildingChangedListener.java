/*
 * Callback that EmersonBuildingAdapter calls with the building whose row the user tapped.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

public interface OnEmersonBuildingChangedListener {
    void onAddressSelected(EmersonBuilding building);
}
