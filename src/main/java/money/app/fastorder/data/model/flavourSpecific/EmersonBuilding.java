/*
 * Immutable, serializable value holding a building's id, its name, a delivery time as text and a
 * delivery timestamp as a long. Every field is set once in the constructor and is only read
 * through getters. Being Serializable lets it be carried inside OrderMetadata, which is itself
 * Serializable.
 */
package money.app.fastorder.data.model.flavourSpecific;

import java.io.Serializable;

public class EmersonBuilding implements Serializable  {

    private final String mId;
    private final String mBuildingName;
    private final String mBuildingDeliveryTime;
    private final long mBuildingDeliveryTimestamp;

    public EmersonBuilding(String id, String buildingName, String buildingDeliveryTime, long buildingDeliveryTimestamp) {
        this.mId = id;
        this.mBuildingName = buildingName;
        this.mBuildingDeliveryTime = buildingDeliveryTime;
        this.mBuildingDeliveryTimestamp = buildingDeliveryTimestamp;
    }

    public String getId() {
        return mId;
    }

    public String getBuildingName() {
        return mBuildingName;
    }

    public String getBuildingDeliveryTime() {
        return mBuildingDeliveryTime;
    }

    public long getBuildingDeliveryTimestamp() {
        return mBuildingDeliveryTimestamp;
    }

}
