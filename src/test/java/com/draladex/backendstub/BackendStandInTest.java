/*
 * Starts BackendStandIn before each test and stops it afterwards, then drives it with real API
 * codec requests through FormClient, a minimal HTTP client. Each test creates an account, takes an
 * access token in the same request, and puts it on the client so that later requests act as that
 * account. Stub calls queued on one IApiClientRequest are sent together by doRequest, after which
 * each returned FutureResult holds its own answer or exception.
 */
package com.draladex.backendstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.future.IListenableFuture;
import com.dranero.orange.IOrangeApiFutured;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Calls go through the project's codec over HTTP to the running stand-in, which stores and answers them.
 */
public class BackendStandInTest {

	private BackendStandIn standIn;

	/** A plain form-posting client (the app's MultipartHttpClient waits for the application class). */
	private class FormClient extends AHttpClient {
		/**
		 * Bearer token added to every call once set; it is null while the account is being created
		 * or signed in.
		 */
		String token;

		@Override
		public String doHttpCall(Map<String, String> parameters, boolean https) throws IOException {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : parameters.entrySet()) {
				// Every pair except the first is preceded by &; for example, keys a and b give
				// a=1&b=2.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.getPort() + "/").openConnection();
			// With output enabled and a body written, HttpURLConnection sends a POST.
			con.setDoOutput(true);
			if (token != null) {
				con.setRequestProperty("Authorization", "Bearer " + token);
			}
			try (OutputStream os = con.getOutputStream()) {
				os.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws an IOException for an HTTP error status, so a failing reply
			// comes out of doHttpCall as an exception.
			try (InputStream in = con.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString("UTF-8");
			}
		}

		@Override
		public IListenableFuture<String> doHttpCallAsync(Map<String, String> parameters, boolean https) {
			// This client does not support asynchronous calls.
			throw new UnsupportedOperationException();
		}

		@Override
		public String getSessionId() {
			// No session is kept here, so the bearer token is the client's only way of naming the
			// account.
			return null;
		}

		@Override
		public void resetSession() {
		}
	}

	@Before
	public void start() throws IOException {
		// FormClient asks getPort for the port actually in use instead of reusing the value passed
		// here.
		standIn = BackendStandIn.start(0);
	}

	@After
	public void stop() {
		standIn.stop();
	}

	private FutureResult<AccessTokenBean> token(IApiClientRequest request) {
		// Asks for a bearer token for whichever account the request's session is signed into; the
		// deep-link token is null, so this relies on an earlier call in the same request having
		// signed in.
		return request.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByDeepLinkToken(null, AccessTokenTypeEnum.Bearer, "device");
	}

	@Test
	public void accountIsCreatedThenSignedInWithItsPasswordOnly() throws Exception {
		FormClient client = new FormClient();
		IApiClientRequest create = FizApiFactory.getApiRequestCodec().newRequest(client);
		// createAccount and the token call share one request, so the token belongs to the account
		// just created.
		create.getStub(IOrangeApiFutured.class).createAccount("ann@home.test", "secret", "Smith", "Ann", null, new Date(0), FamilyRoleTypeEnum.Mom, "", "");
		FutureResult<AccessTokenBean> created = token(create);
		create.doRequest();
		assertNotNull(created.get().getAccessToken());

		IApiClientRequest wrong = FizApiFactory.getApiRequestCodec().newRequest(client);
		FutureResult<?> refused = wrong.getStub(IOrangeApiFutured.class).associateByPassword("ann@home.test", "nope", "", "");
		FutureResult<AccessTokenBean> noToken = token(wrong);
		wrong.doRequest();
		// With a wrong password the sign-in is refused, and the token call in the same request
		// then finds no account in the session.
		assertTrue(refused.getException() instanceof FizCredentialInvalidException);
		assertTrue(noToken.getException() instanceof FizAccountNotFoundInSessionException);

		IApiClientRequest empty = FizApiFactory.getApiRequestCodec().newRequest(client);
		// An empty email is rejected with the invalid-email exception.
		FutureResult<?> noEmail = empty.getStub(IOrangeApiFutured.class).associateByPassword("", "secret", "", "");
		empty.doRequest();
		assertTrue(noEmail.getException() instanceof FizApiEmailInvalidException);

		IApiClientRequest login = FizApiFactory.getApiRequestCodec().newRequest(client);
		login.getStub(IOrangeApiFutured.class).associateByPassword("ann@home.test", "secret", "", "");
		FutureResult<AccessTokenBean> signedIn = token(login);
		login.doRequest();
		// Signing in with the right password gives the same account id as at creation.
		assertEquals(created.get().getAccountId(), signedIn.get().getAccountId());

		// From here on, every call carries the token.
		client.token = signedIn.get().getAccessToken();
		IApiClientRequest read = FizApiFactory.getApiRequestCodec().newRequest(client);
		FutureResult<IAccount> account = read.getStub(IAccountApiFutured.class).getLoggedAccount();
		FutureResult<IFamily> family = read.getStub(IAccountApiFutured.class).getLoggedFamily();
		// The settings write and read share one request, and the asserts below show the read
		// already seeing the written flags.
		read.getStub(ISettingsApiFutured.class).set(null, false, null, null, null, null, (Boolean) null, null, null, null, null, null, null, true);
		FutureResult<SettingsBean> settings = read.getStub(ISettingsApiFutured.class).get();
		read.doRequest();
		assertEquals("Ann", account.get().getName());
		assertEquals(created.get().getAccountId(), account.get().getAccountId());
		// The family is named after the last name given when the account was created.
		assertEquals("Smith", family.get().getName());
		assertFalse(settings.get().getPushForEvent());
		assertTrue(settings.get().getPromoAccept());
	}

	@Test
	public void listsAndTasksAreStoredPerFamilyAndOrdered() throws Exception {
		FormClient client = new FormClient();
		IApiClientRequest create = FizApiFactory.getApiRequestCodec().newRequest(client);
		create.getStub(IOrangeApiFutured.class).createAccount("bob@home.test", "secret", "Doe", "Bob", null, new Date(0), FamilyRoleTypeEnum.Dad, "", "");
		FutureResult<AccessTokenBean> created = token(create);
		create.doRequest();
		client.token = created.get().getAccessToken();

		TaskListBean input = new TaskListBean();
		input.setName("Garden");
		IApiClientRequest write = FizApiFactory.getApiRequestCodec().newRequest(client);
		FutureResult<ITaskList> list = write.getStub(ITaskApiFutured.class).createList(input);
		write.doRequest();
		MetaId listId = list.get().getMetaId();

		IApiClientRequest tasks = FizApiFactory.getApiRequestCodec().newRequest(client);
		ITaskApiFutured api = tasks.getStub(ITaskApiFutured.class);
		// With a null first argument, each update2 call makes a new task in the given list.
		FutureResult<TaskBean> first = api.update2(null, "Rake", null, null, null, null, null, listId, null, null, null, null);
		FutureResult<TaskBean> second = api.update2(null, "Mow", null, null, null, null, null, listId, null, null, null, null);
		tasks.doRequest();

		IApiClientRequest change = FizApiFactory.getApiRequestCodec().newRequest(client);
		// move returns an order value for each affected task id; the second task's value is
		// expected to be higher than the first's.
		FutureResult<Map<MetaId, Long>> moved = change.getStub(ITaskApiFutured.class).move(first.get().getMetaId(), listId, second.get().getMetaId(), null);
		change.getStub(ITaskApiFutured.class).markCompleted(second.get().getMetaId(), true);
		// Listing by type in the same request as the changes shows their effects.
		FutureResult<List<IHasMetaId>> lists = change.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.taskList);
		FutureResult<List<IHasMetaId>> all = change.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.task);
		change.doRequest();
		// the family's shopping and to-do lists, then the new one
		assertEquals(3, lists.get().size());
		assertTrue(moved.get().get(second.get().getMetaId()) > moved.get().get(first.get().getMetaId()));
		assertEquals(2, all.get().size());
		for (IHasMetaId o : all.get()) {
			TaskBean task = (TaskBean) o;
			assertEquals(listId, task.getTaskListId());
			// Only Mow was marked complete, so each task's complete flag must equal whether its
			// text is Mow.
			assertEquals("Mow".equals(task.getText()), task.getComplete());
		}

		IApiClientRequest missing = FizApiFactory.getApiRequestCodec().newRequest(client);
		// Deleting an unknown task id reports model-not-found through its own future, while the
		// credit list in the same request still succeeds, empty.
		FutureResult<Boolean> gone = missing.getStub(ITaskApiFutured.class).delete(new MetaId(MetaIdTypeEnum.task, 1L, 999L));
		FutureResult<List<ICredit>> credits = missing.getStub(ICreditApiFutured.class).list();
		missing.doRequest();
		assertTrue(gone.getException() instanceof FizApiModelDoesNotExistException);
		assertTrue(credits.get().isEmpty());
	}

	@Test
	public void dishesAreCopiedToTheTargetWeekAndClearedByDateRange() throws Exception {
		FormClient client = new FormClient();
		IApiClientRequest create = FizApiFactory.getApiRequestCodec().newRequest(client);
		create.getStub(IOrangeApiFutured.class).createAccount("cy@home.test", "secret", "Roe", "Cy", null, new Date(0), FamilyRoleTypeEnum.Mom, "", "");
		FutureResult<AccessTokenBean> created = token(create);
		create.doRequest();
		client.token = created.get().getAccessToken();

		RecipeInputBean soup = new RecipeInputBean();
		soup.setName("Soup");
		IApiClientRequest write = FizApiFactory.getApiRequestCodec().newRequest(client);
		FutureResult<RecipeBean> recipe = write.getStub(IMealPlannerApiFutured.class).recipePut(soup, null);
		write.doRequest();
		IApiClientRequest plan = FizApiFactory.getApiRequestCodec().newRequest(client);
		IMealPlannerApiFutured api = plan.getStub(IMealPlannerApiFutured.class);
		// One lunch and one dinner are planned a week apart.
		api.createByRecipeId(recipe.get().getMetaId(), "2026-01-05", MealTypeEnum.LUNCH, null);
		api.createByRecipeId(recipe.get().getMetaId(), "2026-01-12", MealTypeEnum.DINNER, null);
		// Copies the dishes in the first week's range to the target week; only the lunch lies in
		// that range, so one copy is expected.
		FutureResult<List<DishBean>> copies = api.copy("2026-01-05", "2026-01-11", "2026-01-19", null);
		// Clearing a range that covers both originals leaves only the copy, which keeps the lunch
		// type and the recipe id.
		api.clear("2026-01-01", "2026-01-12");
		FutureResult<List<IHasMetaId>> dishes = plan.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.dish);
		plan.doRequest();
		assertEquals(1, copies.get().size());
		assertEquals(1, dishes.get().size());
		DishBean left = (DishBean) dishes.get().get(0);
		assertEquals("2026-01-19", left.getDate());
		assertEquals(MealTypeEnum.LUNCH, left.getType());
		assertEquals(recipe.get().getMetaId(), left.getRecipeId());
	}
}
