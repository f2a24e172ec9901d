/*
 * A process-wide registry of the app's managers, API client and local database helper. Each getter
 * creates its object on first use and returns that same object afterwards, so separate classes
 * share state such as the logged-in client, cart and product cache. The managers and worker
 * threads shown here reach one another only through this object.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ApiClient;
import com.brataro.briverel.db.DatabaseHelper;

public class ServiceLocator {
    private static ServiceLocator instance;
    private ApiClient apiClient;
    private ShoppingCart cart;
    private ClientManager clientManager;
    private OrderListController orderListController;
    private PayManager payManager;
    private FavoriteManager favoriteManager;
    private PayLogManager payLogManager;
    private ProductManager productManager;
    private PlaceOrderManager placeOrderManager;
    private PaymentController paymentController;
    private NotificationRepository notificationRepository;
    private VerificationCodeManager verificationCodeManager;
    private DatabaseHelper database;

    private ServiceLocator() {
    }

    /**
     * The first call creates the instance, and every later call returns it.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public ApiClient getApiClient() {
        if (this.apiClient == null) {
            this.apiClient = new ApiClient();
        }
        return this.apiClient;
    }

    /**
     * All login state lives in this one ClientManager, which the callbacks, tasks and payment
     * classes read.
     */
    public ClientManager getClientManager() {
        if (this.clientManager == null) {
            this.clientManager = new ClientManager();
        }
        return this.clientManager;
    }

    public ShoppingCart getCart() {
        if (this.cart == null) {
            this.cart = new ShoppingCart();
        }
        return this.cart;
    }

    /**
     * The favorite load reads cached items from here and OutStockListCallback adds to it, so both
     * rely on this single instance.
     */
    public ProductManager getProductManager() {
        if (this.productManager == null) {
            this.productManager = new ProductManager();
        }
        return this.productManager;
    }

    public OrderListController getOrderListController() {
        if (this.orderListController == null) {
            this.orderListController = new OrderListController();
        }
        return this.orderListController;
    }

    public NotificationRepository getNotificationRepository() {
        if (this.notificationRepository == null) {
            this.notificationRepository = new NotificationRepository();
        }
        return this.notificationRepository;
    }

    public PayLogManager getPayLogManager() {
        if (this.payLogManager == null) {
            this.payLogManager = new PayLogManager();
        }
        return this.payLogManager;
    }

    public PayManager getPayManager() {
        if (this.payManager == null) {
            this.payManager = new PayManager();
        }
        return this.payManager;
    }

    public PlaceOrderManager getPlaceOrderManager() {
        if (this.placeOrderManager == null) {
            this.placeOrderManager = new PlaceOrderManager();
        }
        return this.placeOrderManager;
    }

    public VerificationCodeManager getVerificationCodeManager() {
        if (this.verificationCodeManager == null) {
            this.verificationCodeManager = new VerificationCodeManager();
        }
        return this.verificationCodeManager;
    }

    public PaymentController getPaymentController() {
        if (this.paymentController == null) {
            this.paymentController = new PaymentController();
        }
        return this.paymentController;
    }

    public FavoriteManager getFavoriteManager() {
        if (this.favoriteManager == null) {
            this.favoriteManager = new FavoriteManager();
        }
        return this.favoriteManager;
    }

    /**
     * Opened with the application context and ResponseFactory.dbVersion, then reused by every
     * worker thread and task.
     */
    public DatabaseHelper getDatabase() {
        if (this.database == null) {
            this.database = DatabaseHelper.getInstance(BaseApplication.getInstance(), ResponseFactory.dbVersion);
        }
        return this.database;
    }
}
