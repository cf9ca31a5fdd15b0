/*
 * Loads the product catalog for a subscription by handing it to RemoteMenuRepository.
 */
package money.app.fastorder.bll;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.RemoteMenuRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.menu.Menu;

public class MenuManager {

    private RemoteMenuRepository mRemoteMenuRepository;

    @Inject
    public MenuManager(RemoteMenuRepository remoteMenuRepository) {
        mRemoteMenuRepository = remoteMenuRepository;
    }

    /**
     * Passes the subscription through unchanged and returns the menu the repository builds.
     * Nothing is caught here, so every checked exception reaches the caller as thrown.
     */
    public Menu fetchProductCatalog(Subscription subscription) throws SQLException, NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        return mRemoteMenuRepository.getMenu(subscription);
    }

}
