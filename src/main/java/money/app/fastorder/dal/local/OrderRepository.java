/*
 * Maps the cart tree (CartOrder, its OrderItems, each item's ConfigSteps with their
 * ConfigStepConstraints and ConfigStepOptions) onto ORMLite tables through the FastOrderSqlHelper
 * DAOs. Saves write a parent first, then copy its row id into each child's foreign-key field.
 * Reads rebuild the tree by querying children by parent id, and deletes walk it children first.
 * Active orders are flat rows, handled one at a time or cleared as a whole table. Each DAO call
 * stands alone with no surrounding transaction, so an exception partway through leaves the rows
 * already written in place.
 */
package money.app.fastorder.dal.local;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

/**
 * Local store for the carts, one per venue, with their items, the items' configuration and the
 * voucher, and for the active orders in the order the server listed them.
 */
public class OrderRepository
{

    private FastOrderSqlHelper mDBHelper;

    @Inject
    public OrderRepository(FastOrderSqlHelper dbHelper)
    {
        mDBHelper = dbHelper;
    }

    /**
     * Writes the cart with its voucher and every item in its list.
     */
    public void save(CartOrder cartOrder) throws SQLException
    {
        // A cart with no voucher writes no voucher row. An existing voucher is updated in place by
        // createOrUpdate.
        if (cartOrder.getVoucher() != null) mDBHelper.getDao(Voucher.class).createOrUpdate(cartOrder.getVoucher());
        // createOrUpdate gives a new cart its generated id, and the loop below copies that id into
        // each item. Saving the items first would link them to an unset id.
        mDBHelper.getDao(CartOrder.class).createOrUpdate(cartOrder);
        for (OrderItem orderItem : cartOrder.getOrderItems())
        {
            orderItem.setCartOrderId(cartOrder.getId());
            save(orderItem);
        }
    }

    /**
     * Writes the item with its configuration steps and options, e.g. after its count, notes or
     * choices changed.
     */
    public void save(OrderItem orderItem) throws SQLException
    {
        // The item is written first so that getId() holds its row id when each step is linked to
        // it below.
        mDBHelper.getDao(OrderItem.class).createOrUpdate(orderItem);
        for (ConfigStep step : orderItem.getConfigSteps())
        {
            // The constraints are written ahead of the step that holds them.
            mDBHelper.getDao(ConfigStepConstraints.class).createOrUpdate(step.getConstraints());
            step.setOrderItemId(orderItem.getId());
            mDBHelper.getDao(ConfigStep.class).createOrUpdate(step);
            for (ConfigStepOption option : step.getOptions())
            {
                // Uses the step's id, which is set only after the step was written on the line
                // above.
                option.setConfigStepId(step.getId());
                mDBHelper.getDao(ConfigStepOption.class).createOrUpdate(option);
            }
        }
    }

    public void save(ActiveOrder activeOrder) throws SQLException
    {
        mDBHelper.getDao(ActiveOrder.class).createOrUpdate(activeOrder);
    }

    /**
     * The venue's cart with its items, or null when the venue has none.
     */
    public CartOrder getCartOrder(Venue venue) throws SQLException
    {
        // Only the first matching row is returned, so the code relies on there being one cart per
        // venue.
        CartOrder cartOrder = mDBHelper.getDao(CartOrder.class).queryBuilder().where()
                .eq(BaseOrder.COLUMN_VENUE, venue.getId()).queryForFirst();
        if (cartOrder == null) return null;

        // Rebuilds the tree with one query per level. For example, a cart with 2 items of 3 steps
        // each costs 1 cart query, 1 item query, 2 step queries and 6 option queries, 10 in all.
        for (OrderItem orderItem : getOrderItems(cartOrder))
        {
            for (ConfigStep step : getConfigSteps(orderItem))
            {
                Dao<ConfigStepOption, Integer> optionDao = mDBHelper.getDao(ConfigStepOption.class);
                // addAll appends, so this relies on a freshly queried step starting with an empty
                // option list.
                step.getOptions().addAll(optionDao.queryForEq(ConfigStepOption.COLUMN_CONFIG_STEP_ID, step.getId()));
                orderItem.getConfigSteps().add(step);
            }
            cartOrder.getOrderItems().add(orderItem);
        }
        return cartOrder;
    }

    public List<ActiveOrder> getAllActiveOrders() throws SQLException
    {
        // Sorted ascending by local id, so rows come back in the order they were first inserted.
        return mDBHelper.getDao(ActiveOrder.class).queryBuilder().orderBy(BaseOrder.COLUMN_ID, true).query();
    }

    public ActiveOrder getActiveOrder(int id) throws SQLException
    {
        Dao<ActiveOrder, Integer> activeOrderDao = mDBHelper.getDao(ActiveOrder.class);
        // queryForId returns null when no row has this id.
        return activeOrderDao.queryForId(id);
    }

    /**
     * Deletes the cart with its items and voucher; a null cart is left alone.
     */
    public void delete(CartOrder cartOrder) throws SQLException
    {
        // Items are found by querying the table, not the cart's in-memory list, so stored items no
        // longer in that list are deleted too.
        if (cartOrder == null) return;
        for (OrderItem orderItem : getOrderItems(cartOrder))
        {
            delete(orderItem);
        }
        // delete(Voucher) skips a null voucher, so a cart without one is handled.
        delete(cartOrder.getVoucher());
        mDBHelper.getDao(CartOrder.class).delete(cartOrder);
    }

    /**
     * Deletes the item with its stored configuration.
     */
    public void delete(OrderItem orderItem) throws SQLException
    {
        // Deletes options, then constraints, then the step, and only after every step the item
        // itself, so no child row outlives its parent.
        for (ConfigStep step : getConfigSteps(orderItem))
        {
            Dao<ConfigStepOption, Integer> optionDao = mDBHelper.getDao(ConfigStepOption.class);
            DeleteBuilder<ConfigStepOption, Integer> deleteOptions = optionDao.deleteBuilder();
            deleteOptions.where().eq(ConfigStepOption.COLUMN_CONFIG_STEP_ID, step.getId());
            deleteOptions.delete();
            mDBHelper.getDao(ConfigStepConstraints.class).delete(step.getConstraints());
            mDBHelper.getDao(ConfigStep.class).delete(step);
        }
        mDBHelper.getDao(OrderItem.class).delete(orderItem);
    }

    public void delete(Voucher voucher) throws SQLException
    {
        if (voucher != null) mDBHelper.getDao(Voucher.class).delete(voucher);
    }

    public void delete(ActiveOrder activeOrder) throws SQLException
    {
        mDBHelper.getDao(ActiveOrder.class).delete(activeOrder);
    }

    public void deleteAllActiveOrders() throws SQLException
    {
        // Empties the whole ActiveOrder table in one call.
        TableUtils.clearTable(mDBHelper.getConnectionSource(), ActiveOrder.class);
    }

    private List<OrderItem> getOrderItems(CartOrder cartOrder) throws SQLException
    {
        Dao<OrderItem, Integer> orderItemDao = mDBHelper.getDao(OrderItem.class);
        return orderItemDao.queryForEq(OrderItem.COLUMN_CART_ORDER_ID, cartOrder.getId());
    }

    private List<ConfigStep> getConfigSteps(OrderItem orderItem) throws SQLException
    {
        Dao<ConfigStep, Integer> stepDao = mDBHelper.getDao(ConfigStep.class);
        return stepDao.queryForEq(ConfigStep.COLUMN_ORDER_ITEM_ID, orderItem.getId());
    }
}
