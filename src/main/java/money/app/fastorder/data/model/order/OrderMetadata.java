/*
 * Serializable holder pairing an order's cutlery choice with an EmersonBuilding; both fields are
 * public and stay null until assigned.
 */
package money.app.fastorder.data.model.order;

import java.io.Serializable;

import money.app.fastorder.data.model.flavourSpecific.CutlerySelection;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

public class OrderMetadata implements Serializable {
    public CutlerySelection cutlerySelection;
    public EmersonBuilding emersonBuilding;
}
