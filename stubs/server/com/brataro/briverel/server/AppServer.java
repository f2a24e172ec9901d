// Stands in for the app server ("app_server") that the app talks to: the JDK's HTTP server on 127.0.0.1:8080
// under /app_server/, the app's first address (net.ServerEnvironments) once the tests' hosts file points its host
// at this machine, with Gson and the app's com.briverel.api beans. It serves the app's endpoints
// from the data in seed.json, keeps its state (orders, stock, balances, passwords) in memory for the run, and speaks
// the app's wire: RSA requests open a session, the rest come as SessionData encrypted with that session's key.
package com.brataro.briverel.server;

import com.brataro.briverel.crypto.CryptoUtils;
import com.briverel.api.AbstractResponse;
import com.briverel.api.RSARequest;
import com.briverel.api.SessionData;
import com.briverel.api.app.request.*;
import com.briverel.api.app.response.*;
import com.briverel.api.bean.*;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

public class AppServer {

	/** 与 CryptoUtils 中公钥配对的私钥 (PKCS#8, Base64) */
	private static final String PRIVATE_KEY =
			"MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCDx3UC5eyymALGzRxM7cwa2Cifu3nUe51YpP5rNbAhSYeqNW2i"
			+ "HhYWtCt63SuKriHNJc3IIphTMe2n8H4VwVHL1IXR9qHz/PQHpEK8RAVZWqBExJ1G7d1smFjn1HRlTLpPjfolVvxNNUUwYidKwoUe"
			+ "peLuhKWHJCJM3Af+Idn+Nk+WOJwjJBcem2XtSz0Mmeb8S1IRZ9tmfCHEAogl/NPO+bEZUMo5P/JE9oPFNkhgvi04XF6ppYOjc4dk"
			+ "5gzOwAxHDXM4kchayotbLJtQhA5BA83WLW8imAZQAxU3f12tYD221/BRxq02avQyR9qSk74m+tljFvc4RNIY7ng5DEK7AgMBAAEC"
			+ "ggEAETUYp2c58DF/SKb8h2MUdXuSWmvoQwGykHetrSGBPTzVFTm4IM+IQjCxQ3A2llDvTageZdV2ny50LQDEm2H3T1lnRqfLirOW"
			+ "He//XYa4TWxTDzJpTcYTqsbTR8/AidW/YlH/aaQhJT0hKr82XZcRkOidEwOJJctnGzLZbFV5RK4c4J4+qs0BhiYy0kuu8Vi9wMgp"
			+ "Jws8Y3Eh9fjg3YpXzqeRC/nz5dDPR5HR2UDzu4GA4WHWowk2J69KPLCck9gyncup8sAO5OGxgPEj6jpN1VDXTyHoXySzVELJvlHK"
			+ "zApcsK7JTVG8L4WtfGkV9Y0zwY5bL28jvAZEPdFn6bfrWQKBgQC3vMO9DGwp7plLc/hMA3meprsQg21J7EPnuOohq42SOxVqBOlq"
			+ "01fQBbUtDY2U2LsTSoZ7jA8TEd+kaMM9hLtnopz73ZQOmHzRPco7e00iHX2ajjvsfgshzb1wPATayyGQHKRBISFSiCdX7AYw7VP2"
			+ "+rv5O+yEMWRX0GqMzo1pjQKBgQC3m2E/s65BHRIPDToil+scdrEN9KJoHXLT2gKWXn99TCexwluXC9zA3QhHZh4TtpoosLz3uHh1"
			+ "oJn7S9LCjUDOyEnnZL48wdt2FvaYke4J1eKobYKAco+NBP7qgDlVaJEpN/AT3BsacjgsPcN4r51fNOCsByW6THfoaqsixj+3ZwKB"
			+ "gQCWNDKwMZ+bB/s5u6yYN58NG7CBZ2/IpuU8YebFb8FkcfinmyxWsD9xR7k9A39i12rX8mzOQ0lvhYUWmq5BdGjf6Af9vr5y0CX5"
			+ "yFGzHrGH2iP8XZqPUts230KmpeoyEy106nU86SCcn8HKFqFZDis+FOvmbB6GUvp871yrj4/7YQKBgQCuST48+9DTWkcEJqgiola5"
			+ "hCl5d9iaQCn5055VIoqeY6XiZP4QGWCJascrD1JJoDIhofMequsdrT+9fTIpH3B/WTxd/BFhFxu9svqNxShSCcfH3XvddeGyGSXp"
			+ "b6H84u+4UrMABxVrOzT7Of3NF9aow0bpxTcY6vF/m5GrxshAzQKBgByINgO2h1jb7Fs/6zxJITFSWXAEbOj2IecoC4AvWVpSABXW"
			+ "bF9a7+TSovR3C0ElKyzToq6GEgm80tROALsyzxIq2tbVa7rEch8cqIiy5LGx4JFLvgwpK8kzTFYh4ghKZo8PY0ufwpBYB3XAxt07"
			+ "FbMnKj3W13GfHAMj0QfxMyx8";
	private static final int PAGE_SIZE = 10;
	private static final String STARTED = "briverel.appserver.started";

	private static final Gson gson = new Gson(); // 与 JsonUtils 相同
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, Object[]> apis = new HashMap<>(); // 路径 -> {请求类型, 处理}
	private static final Map<String, String> sessions = new HashMap<>(); // 会话id -> 会话密钥
	private static final Map<String, String> codes = new HashMap<>(); // 手机号 -> 验证码
	private static final Map<Integer, ItemBean> items = new LinkedHashMap<>();
	private static final List<OrderBean> orders = new ArrayList<>();
	private static Seed data;
	private static int nextId = 1000;

	/** seed.json 的结构 */
	static class Seed {
		int lowStock;
		List<MarketBean> markets;
		List<Account> clients;
		List<SPUBean> spus;
		List<AdBean> ads;
		List<Integer> limited;
	}

	static class Account {
		ClientBean client;
		String password;
		int market;
		List<ClientPurchasedBean> purchased = new ArrayList<>();
		List<ClientBalanceLogBean> balanceLog = new ArrayList<>();
	}

	interface Api<T> {
		AbstractResponse serve(T request) throws Exception;
	}

	/** 启动一次(每个JVM); 监听线程是守护线程, 随JVM结束 */
	public static synchronized void start() throws Exception {
		if (System.getProperties().get(STARTED) != null) {
			return;
		}
		load();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/app_server/", AppServer::handle);
		Thread starter = new Thread(server::start); // HTTP-Dispatcher 继承守护属性
		starter.setDaemon(true);
		starter.start();
		starter.join();
		System.getProperties().put(STARTED, server);
	}

	/** 停止监听(测试无服务时的网络故障); 再次start()重新载入种子数据 */
	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(STARTED);
		if (server != null) {
			server.stop(0);
		}
	}

	private static void load() throws IOException {
		try (InputStreamReader in = new InputStreamReader(AppServer.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8)) {
			data = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(in, Seed.class);
		}
		for (SPUBean spu : data.spus) {
			for (ItemBean item : spu.getItemList()) {
				item.setSpuId(spu.getId());
				item.setSpuName(spu.getName());
				items.put(item.getId(), item);
			}
		}
		for (Account account : data.clients) {
			account.client.setMarket(data.markets.get(account.market));
			account.purchased.forEach(p -> p.setItem(items.get(p.getItem().getId())));
		}
		data.ads.forEach(ad -> ad.setItem(items.get(ad.getItem().getId())));

		api("app/login.do", LoginRequest.class, AppServer::login);
		api("app/landing.do", LandingRequest.class, AppServer::landing);
		api("app/getLimitSkuList.do", GetLimitSkuListRequest.class, request -> {
			GetLimitSkuListResponse resp = new GetLimitSkuListResponse();
			resp.setSkuList(data.limited.stream().map(items::get).filter(ItemBean::isAvailable).collect(Collectors.toList()));
			resp.setStock(data.lowStock);
			return resp;
		});
		api("app/getClient.do", GetClientRequest.class, request -> {
			GetClientResponse resp = new GetClientResponse();
			Account account = account(request.getClientId());
			if (account == null) {
				resp.setReturnCode(AbstractResponse.CLIENT_NON_EXISTENT);
			} else {
				resp.setClient(account.client);
			}
			return resp;
		});
		api("app/changePassword.do", ChangePasswordRequest.class, AppServer::changePassword);
		api("app/getVCode.do", GetVerificationCodeRequest.class, AppServer::verificationCode);
		api("app/resetPassword.do", ResetPasswordRequest.class, AppServer::resetPassword);
		api("app/placeOrder.do", PlaceOrderRequest.class, AppServer::placeOrder);
		api("app/payOrder.do", PayOrderRequest.class, AppServer::payOrder);
		api("ops/clientDeposit.do", ClientDepositRequest.class, request -> {
			Account account = existing(request.getClientId());
			balance(account, request.getChangeAmount(), "充值");
			ClientDepositResponse resp = new ClientDepositResponse();
			resp.setClient(account.client);
			return resp;
		});
		api("app/getOrderList.do", GetOrderListRequest.class, request -> {
			List<OrderBean> list = new ArrayList<>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).getClient().getId().equals(request.getClientId())) {
					list.add(orders.get(i));
				}
			}
			GetOrderListResponse resp = new GetOrderListResponse();
			resp.setOrderList(page(list, request.getPageIndex()));
			return resp;
		});
		api("app/clientBalanceLog.do", ClientBalanceLogRequest.class, request -> {
			List<ClientBalanceLogBean> list = new ArrayList<>(existing(request.getClientId()).balanceLog);
			Collections.reverse(list);
			ClientBalanceLogResponse resp = new ClientBalanceLogResponse();
			resp.setClientBalanceLogList(page(list, request.getPageIndex()));
			return resp;
		});
		api("app/getFavOutStockSku.do", GetOutStockSkuListRequest.class, request -> {
			GetOutStockSkuListResponse resp = new GetOutStockSkuListResponse();
			resp.setSkuList(request.getList().stream().map(items::get).filter(Objects::nonNull).collect(Collectors.toList()));
			return resp;
		});
		api("app/getProductDetail.do", GetProductDetailRequest.class, request -> {
			GetProductDetailResponse resp = new GetProductDetailResponse();
			resp.setItem(items.get(request.getItemId()));
			return resp;
		});
	}

	private static <T> void api(String path, Class<T> type, Api<T> api) {
		apis.put(path, new Object[] { type, api });
	}

	@SuppressWarnings("unchecked")
	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/app_server/".length());
		Object[] api = apis.get(path);
		int status = HttpURLConnection.HTTP_OK;
		String out;
		try (exchange) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(buf);
			String body = buf.toString(StandardCharsets.UTF_8);
			synchronized (AppServer.class) {
				if (api == null) {
					status = HttpURLConnection.HTTP_NOT_FOUND;
					out = "no such api: " + path;
				} else {
					try {
						String json, key, sessionId = null;
						if (RSARequest.class.isAssignableFrom((Class<?>) api[0])) {
							// 会话建立: 私钥解密, 记下请求带来的会话密钥
							json = decryptRsa(body);
							key = gson.fromJson(json, RSARequest.class).getKey();
							sessionId = UUID.randomUUID().toString();
							sessions.put(sessionId, key);
						} else {
							SessionData session = gson.fromJson(body, SessionData.class);
							key = sessions.get(session.getSessionID());
							json = CryptoUtils.decrypt(session.getContent(), key);
						}
						AbstractResponse response = ((Api<Object>) api[1]).serve(gson.fromJson(json, (Class<?>) api[0]));
						response.setSessionID(sessionId);
						out = CryptoUtils.encrypt(gson.toJson(response), key);
					} catch (IllegalStateException e) {
						status = HttpURLConnection.HTTP_CONFLICT; // 业务上拒绝(余额不足, 订单不存在等)
						out = e.getMessage();
					} catch (Exception e) {
						status = HttpURLConnection.HTTP_BAD_REQUEST; // 解密或解析失败
						out = "bad request: " + e;
					}
				}
			}
			byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
	}

	private static String decryptRsa(String body) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] data = Base64.getDecoder().decode(body.trim());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += 256) { // 2048位密钥: 每块256字节
			out.writeBytes(cipher.doFinal(data, i, Math.min(256, data.length - i)));
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static AbstractResponse login(LoginRequest request) {
		LoginResponse resp = new LoginResponse();
		Account account = byPhone(request.getPhone());
		if (account == null || !account.password.equals(request.getPassword())) {
			resp.setReturnCode(AbstractResponse.APP_LOGIN_FAIL);
		} else {
			resp.setClient(account.client);
		}
		return resp;
	}

	private static AbstractResponse landing(LandingRequest request) {
		LandingResponse resp = new LandingResponse();
		resp.setAdList(data.ads);
		List<SPUBean> spus = new ArrayList<>();
		for (SPUBean spu : data.spus) {
			// 在售且不是限量商品(限量商品由 getLimitSkuList 给出)
			SPUBean copy = new SPUBean();
			copy.setId(spu.getId());
			copy.setName(spu.getName());
			copy.setSeq(spu.getSeq());
			copy.setItemList(spu.getItemList().stream()
					.filter(item -> item.isAvailable() && !data.limited.contains(item.getId())).collect(Collectors.toList()));
			spus.add(copy);
		}
		resp.setSpuList(spus);
		Account account = account(request.getClientId());
		if (account != null) {
			List<ClientPurchasedBean> purchased = new ArrayList<>(account.purchased);
			purchased.sort(Comparator.comparing(ClientPurchasedBean::getLastPurchasedTime).reversed());
			resp.setClientPurchasedList(purchased);
		}
		return resp;
	}

	private static AbstractResponse changePassword(ChangePasswordRequest request) {
		ChangePasswordResponse resp = new ChangePasswordResponse();
		Account account = existing(request.getClientId());
		if (!account.password.equals(request.getOldPassword())) {
			resp.setReturnCode(AbstractResponse.WRONG_OLD_PASSWORD);
		} else {
			account.password = request.getNewPassword();
		}
		return resp;
	}

	private static AbstractResponse verificationCode(GetVerificationCodeRequest request) {
		GetVerificationCodeResponse resp = new GetVerificationCodeResponse();
		if (byPhone(request.getPhone()) == null) {
			resp.setReturnCode(AbstractResponse.CLIENT_NON_EXISTENT);
		} else {
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(request.getPhone(), code);
			resp.setNumber(code);
		}
		return resp;
	}

	private static AbstractResponse resetPassword(ResetPasswordRequest request) {
		ResetPasswordResponse resp = new ResetPasswordResponse();
		if (codes.remove(request.getPhone()) == null) {
			resp.setReturnCode(AbstractResponse.RESET_PASSWORD_FAIL);
		} else {
			// 真实服务器以短信发送新密码
			Account account = byPhone(request.getPhone());
			account.password = String.format("%06d", random.nextInt(1000000));
			System.out.println("AppServer: new password for " + request.getPhone() + ": " + account.password);
		}
		return resp;
	}

	private static AbstractResponse placeOrder(PlaceOrderRequest request) {
		PlaceOrderResponse resp = new PlaceOrderResponse();
		Account account = existing(request.getClientId());
		Map<Integer, Integer> wanted = new HashMap<>();
		for (OrderEntryLiteBean requested : request.getOrderEntryList()) {
			ItemBean item = items.get(requested.getItemId());
			int quantity = wanted.merge(requested.getItemId(), requested.getQuantity(), Integer::sum);
			if (item == null || !item.isAvailable() || item.getStock() < quantity) {
				resp.setReturnCode(AbstractResponse.LOW_STOCKS);
				return resp;
			}
		}
		OrderBean order = new OrderBean();
		order.setId(nextId++);
		order.setClient(account.client);
		order.setMarket(account.client.getMarket());
		order.setOrderPlacedTime(new Date());
		order.setStatus(0);
		List<OrderEntryBean> entries = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (OrderEntryLiteBean requested : request.getOrderEntryList()) {
			ItemBean item = items.get(requested.getItemId());
			item.setStock(item.getStock() - requested.getQuantity());
			OrderEntryBean entry = new OrderEntryBean();
			entry.setId(nextId++);
			entry.setItem(item);
			entry.setQuantity(requested.getQuantity());
			entry.setSinglePrice(item.getPrice());
			entry.setEntryPrice(item.getPrice().multiply(BigDecimal.valueOf(requested.getQuantity())));
			total = total.add(entry.getEntryPrice());
			entries.add(entry);
		}
		order.setOrderEntryList(entries);
		order.setPlacedPrice(total);
		orders.add(order);
		resp.setOrder(order);
		return resp;
	}

	private static AbstractResponse payOrder(PayOrderRequest request) {
		Account account = existing(request.getClientId());
		OrderBean order = orders.stream().filter(o -> o.getId().equals(request.getOrderId())
				&& o.getClient() == account.client && o.getStatus() == 0).findFirst()
				.orElseThrow(() -> new IllegalStateException("no unpaid order " + request.getOrderId()));
		PayOrderResponse resp = new PayOrderResponse();
		if (request.getPayType() == 2) {
			if (account.client.getBalance().compareTo(order.getPlacedPrice()) < 0) {
				throw new IllegalStateException("balance short");
			}
			balance(account, order.getPlacedPrice().negate(), "消费");
		} else if (request.getPayType() == 0) {
			resp.setReturnCode(AbstractResponse.WX_PAY_SUCCESS);
		}
		order.setPayType(request.getPayType());
		order.setOrderPaidTime(new Date());
		order.setStatus(1);
		for (OrderEntryBean entry : order.getOrderEntryList()) {
			ClientPurchasedBean purchased = account.purchased.stream().filter(x -> x.getItem() == entry.getItem()).findFirst().orElse(null);
			if (purchased == null) {
				purchased = new ClientPurchasedBean();
				purchased.setId(nextId++);
				purchased.setItem(entry.getItem());
				account.purchased.add(purchased);
			}
			purchased.setLastPurchasedTime(order.getOrderPaidTime());
		}
		resp.setClient(account.client);
		resp.setOrder(order);
		return resp;
	}

	private static void balance(Account account, BigDecimal change, String type) {
		account.client.setBalance(account.client.getBalance().add(change));
		ClientBalanceLogBean log = new ClientBalanceLogBean();
		log.setId(nextId++);
		log.setChangeType(type);
		log.setChangeAmount(change);
		log.setCurrentBalance(account.client.getBalance());
		log.setLogTime(new Date());
		account.balanceLog.add(log);
	}

	private static <T> List<T> page(List<T> list, Integer pageIndex) {
		int from = Math.min(list.size(), (pageIndex == null ? 0 : pageIndex) * PAGE_SIZE);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
	}

	private static Account account(Integer clientId) {
		return data.clients.stream().filter(a -> a.client.getId().equals(clientId)).findFirst().orElse(null);
	}

	private static Account existing(Integer clientId) {
		Account account = account(clientId);
		if (account == null) {
			throw new IllegalStateException("no client " + clientId);
		}
		return account;
	}

	private static Account byPhone(String phone) {
		return data.clients.stream().filter(a -> a.client.getPhone().equals(phone)).findFirst().orElse(null);
	}
}
