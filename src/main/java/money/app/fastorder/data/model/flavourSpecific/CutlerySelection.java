/*
 * Serializable record of whether cutlery is wanted and how many forks, chopsticks and spoons; the
 * constructor starts everything at none.
 */
package money.app.fastorder.data.model.flavourSpecific;

import java.io.Serializable;

public class CutlerySelection implements Serializable {
    public boolean isCutleryRequested;
    public int countForks;
    public int countChopsticks;
    public int countSpoons;


    public CutlerySelection() {
        isCutleryRequested = false;
        countForks = 0;
        countChopsticks = 0;
        countSpoons = 0;
    }

}
