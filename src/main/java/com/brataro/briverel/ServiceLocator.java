package com.brataro.briverel;

import com.brataro.briverel.net.ApiClient;
import com.brataro.briverel.db.DatabaseHelper;

public class ServiceLocator {
    private static ServiceLocator instance;
    private ApiClient apiClient;
    private ShoppingCart cart;
    private ClientManager clientManager;
    private OrderListController currentOrder;
    private PayManager account;
    private FavoriteManager favoriteManager;
    private PayLogManager historyCache;
    private ProductManager itemCache;
    private PlaceOrderManager orderManager;
    private PaymentController paymentController;
    private NotificationRepository settings;
    private VerificationCodeManager tradeHelper;
    private DatabaseHelper database;

    private ServiceLocator() {
    }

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

    public ProductManager getItemCache() {
        if (this.itemCache == null) {
            this.itemCache = new ProductManager();
        }
        return this.itemCache;
    }

    public OrderListController getCurrentOrder() {
        if (this.currentOrder == null) {
            this.currentOrder = new OrderListController();
        }
        return this.currentOrder;
    }

    public NotificationRepository getSettings() {
        if (this.settings == null) {
            this.settings = new NotificationRepository();
        }
        return this.settings;
    }

    public PayLogManager getHistoryCache() {
        if (this.historyCache == null) {
            this.historyCache = new PayLogManager();
        }
        return this.historyCache;
    }

    public PayManager getAccount() {
        if (this.account == null) {
            this.account = new PayManager();
        }
        return this.account;
    }

    public PlaceOrderManager getOrderManager() {
        if (this.orderManager == null) {
            this.orderManager = new PlaceOrderManager();
        }
        return this.orderManager;
    }

    public VerificationCodeManager getTradeHelper() {
        if (this.tradeHelper == null) {
            this.tradeHelper = new VerificationCodeManager();
        }
        return this.tradeHelper;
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

    public DatabaseHelper getDatabase() {
        if (this.database == null) {
            this.database = DatabaseHelper.getInstance(BaseApplication.getInstance(), ResponseFactory.retryCount);
        }
        return this.database;
    }
}
