/*
 * Passes wallet requests straight through to RemoteWalletRepository without caching or local
 * storage. Account-based calls send only the account id. The card, transaction and URL calls
 * forward their string arguments unchanged, and every failure propagates to the caller as a
 * checked exception.
 */
package money.app.fastorder.bll;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.RemoteWalletRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;

public class WalletManager {

    private RemoteWalletRepository mRemoteWalletRepository;

    @Inject
    public WalletManager(RemoteWalletRepository remoteWalletRepository){
        mRemoteWalletRepository = remoteWalletRepository;
    }

    /**
     * Requires a non-null account; only its id reaches the repository.
     */
    public WalletAccount getWalletAccount(Account account) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return mRemoteWalletRepository.getWalletAccount(account.getId());
    }

    /**
     * Both the wallet account id and the terminal token are forwarded as given.
     */
    public List<WalletCard> getWalletCards(String walletAccountId, String terminalToken) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        return mRemoteWalletRepository.getWalletCards(walletAccountId, terminalToken);
    }

    /**
     * Fetched remotely on each call using the account's id.
     */
    public List<PaymentTransaction> getTransactionHistory(Account account) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        return mRemoteWalletRepository.getTransactionsHistory(account.getId());
    }

    /**
     * Returns the URL of the provider's page that adds a card to this customer's wallet.
     */
    public String generateAddCardUrl(String customerId) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        // The URL comes from the remote repository, and nothing is stored here.
        return mRemoteWalletRepository.generateAddCardUrl(customerId);
    }

    /**
     * Returns the URL of the provider's page that pays this customer's draft order with that card.
     */
    public String generateTransactionUrl(String customerId, String draftOrderId, String cardId) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        // All three ids are forwarded unchanged; the draft order id ties the payment page to one
        // order.
        return mRemoteWalletRepository.generateTransactionUrl(customerId, draftOrderId, cardId);
    }
}
