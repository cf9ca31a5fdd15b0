/*
 * Builds TableOrderViewModel from an OrderManager and an AccountService. get() asks both providers
 * each time, so nothing is cached here, and newInstance serves callers that already hold the two
 * dependencies.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;

/**
 * Dagger factory that builds TableOrderViewModel from its two dependency providers.
 */
public final class TableOrderViewModel_Factory implements Factory<TableOrderViewModel> {
  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public TableOrderViewModel_Factory(Provider<OrderManager> orderManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public TableOrderViewModel get() {
    // Each get() creates a new view model; any sharing comes from how the component scopes this
    // factory.
    return newInstance(orderManagerProvider.get(), accountServiceProvider.get());
  }

  public static TableOrderViewModel_Factory create(Provider<OrderManager> orderManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new TableOrderViewModel_Factory(orderManagerProvider, accountServiceProvider);
  }

  public static TableOrderViewModel newInstance(OrderManager orderManager, AccountService accountService) {
    return new TableOrderViewModel(orderManager, accountService);
  }
}
