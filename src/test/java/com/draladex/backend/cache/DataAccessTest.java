/*
 * Exercises DataAccess end to end with a signed-in user: each read or write is queued on a fresh
 * CacheRequest from request(), and nothing runs until doItAndGet is called, after which the
 * returned CacheResult or CacheResultList holds the value or the error. Server-side changes are
 * made through a separate IApiClientRequest that the cache never sees, so a test can tell a cached
 * answer from a fresh one. The names helper repeats the task-list read under a chosen CacheControl
 * and returns only the list names.
 */
package com.draladex.backend.cache;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.draladex.util.exception.ExceptionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reads and writes through DataAccess against the backend stand-in: what the cache keeps and when it asks the server. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessTest {

    /**
     * JUnit applies this rule around each test method; the test bodies then read the family scope
     * and the logged account id, which must already exist when they run.
     */
    @Rule
    public SignedIn app = new SignedIn();

    /**
     * Fetched when the test instance is built, which is before the rule has been applied for the
     * test.
     */
    private final DataAccess access = DataAccessFactory.getDataAccess();

    @Test
    public void readIsCachedUntilNetworkIsAskedAndWriteReachesServerAndCache() throws Exception {
        String family = MultiFamilyManager.get().getFamilyScope();
        CacheRequest read = request();
        // This only queues the read; lists.get() has a value only after read.doItAndGet() below.
        CacheResultList<ITaskList, List<ITaskList>> lists = access.getListOfTaskList(read, CacheControl.CACHE_AND_NETWORK_IF_STALE, family);
        // what the lists screen reads beside them, and a list written needs in the cache
        access.getExtendedFamilyList(read, CacheControl.CACHE_AND_NETWORK_IF_STALE);
        // All three reads share one CacheRequest, so a single doItAndGet runs them together.
        access.getTaskList(read, CacheControl.CACHE_AND_NETWORK_IF_STALE, family);
        read.doItAndGet();
        // The first list returned must be the family's shopping list, so the test relies on the
        // order the cache returns.
        ITaskList shopping = lists.get().get(0);
        assertEquals("SHOPPING_LIST", shopping.getName());

        // renamed on the server behind the app's back
        IApiClientRequest server = ApiClientRequestFactory.newRequest(family);
        // Only the meta id and the new name are set, and the update goes out on its own request,
        // so the app's cache is not touched.
        TaskListBean renamed = new TaskListBean();
        renamed.setMetaId(shopping.getMetaId());
        renamed.setName("Groceries");
        server.getStub(ITaskApiFutured.class).updateList(renamed);
        server.doRequest();
        // The read that only goes to the network when stale still sees the old name, because the
        // copy cached by the first read counts as fresh.
        assertTrue(names(CacheControl.CACHE_AND_NETWORK_IF_STALE).contains("SHOPPING_LIST"));
        // what a premium purchase or a member's save does: the next read that takes fresh data goes to the server
        access.markEverythingAsStale();
        // After everything is marked stale, the same control goes to the server and returns the
        // new name.
        assertTrue(names(CacheControl.CACHE_AND_NETWORK_IF_STALE).contains("Groceries"));
        // A forced network read agrees with it.
        assertTrue(names(CacheControl.NETWORK).contains("Groceries"));

        CacheRequest write = request();
        // Creates a to-do list named Picnic owned by the logged account, leaving the other
        // arguments null, empty or false; created holds the list with its server meta id once the
        // write request has run.
        CacheResult<TaskListBean> created = access.taskListCreateOrUpdate(write, family, AppPrefsHelper.get(RuntimeEnvironment.getApplication())
                .getLoggedAccountId(), null, "Picnic", null, true, null, "", false, null, TaskListTypeEnum.TODOS);
        write.doItAndGet();
        MetaId id = created.get().getMetaId();
        server = ApiClientRequestFactory.newRequest(family);
        // Reads the new list directly from the server by its meta id, which shows the write
        // reached the server; the cast to ITaskList relies on the id being a task list's.
        FutureResult<IHasMetaId> stored = server.getStub(IMetaApiFutured.class).get(id);
        server.doRequest();
        assertEquals("Picnic", ((ITaskList) stored.get()).getName());
        // CACHE reads without the network, so finding Picnic shows the write also reached the
        // local cache.
        assertTrue(names(CacheControl.CACHE).contains("Picnic"));
    }

    @Test
    public void serverRefusalReachesTheCallersResult() throws Exception {
        CacheRequest read = request();
        // Asks the network for a place id that the backend holds no place for.
        CacheResult<?> place = access.getPlace(read, CacheControl.NETWORK, new MetaId(MetaIdTypeEnum.place, 2L, 999L));
        // doItAndGet may throw for the failed call; the exception is swallowed because the test
        // checks the per-call result instead.
        try {
            read.doItAndGet();
        } catch (Exception expected) {
        }
        assertTrue(place.isError());
        // The missing-model error can arrive wrapped, so hasCause searches the cause chain instead
        // of testing the exception's own type.
        assertTrue(ExceptionUtil.hasCause(place.getException(), FizApiModelDoesNotExistException.class));
    }

    /** A list read from the cache only (so with no network task) completes, as an object read does. */
    @Test
    public void cacheOnlyListReadCompletes() throws Exception {
        CacheRequest read = request();
        // A network read first fills the cache with the invitation list.
        CacheResultList<IInvitation, List<IInvitation>> fromServer = access.getInvitationList(read, CacheControl.NETWORK);
        read.doItAndGet();
        read = request();
        // The cache-only read is then bounded at five seconds, so a result that never completes
        // fails the test instead of hanging it.
        CacheResultList<IInvitation, List<IInvitation>> cached = access.getInvitationList(read, CacheControl.CACHE);
        read.doItAndGet();
        // Comparing sizes works even when the family has no invitations.
        assertEquals(fromServer.get().size(), cached.get(5, TimeUnit.SECONDS).size());
    }

    @Test
    public void aRecipeNotInTheCacheIsDeletedOnTheServer() throws Exception {
        String family = MultiFamilyManager.get().getFamilyScope();
        // made on the server behind the app's back: the app never read it
        IApiClientRequest server = ApiClientRequestFactory.newRequest(family);
        RecipeBean soup = new RecipeBean();
        soup.setName("Soup");
        // recipePut with a null second argument creates the recipe on the server only.
        FutureResult<RecipeBean> made = server.getStub(IMealPlannerApiFutured.class).recipePut(soup, null);
        server.doRequest();
        CacheRequest delete = request();
        // The delete is issued for an id that the cache has never held.
        access.recipeDelete(delete, family, made.get().getMetaId());
        delete.doItAndGet();
        CacheRequest read = request();
        // A network read must then find no recipes, which shows the delete reached the server
        // without a cache entry; this also assumes the family starts with none.
        CacheResultList<RecipeBean, List<RecipeBean>> recipes = access.getMealPlannerRecipeList(read, CacheControl.NETWORK, family);
        read.doItAndGet();
        assertTrue(recipes.get().isEmpty());
    }

    /**
     * Each call builds a new CacheRequest over a new API request, so no two requests in a test
     * share queued calls.
     */
    private static CacheRequest request() {
        return DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
    }

    /**
     * Runs one task-list read for the current family under the given control and collects the
     * names in the order returned; each call is its own request, so its control alone decides
     * whether the server is asked.
     */
    private List<String> names(CacheControl control) throws Exception {
        CacheRequest read = request();
        CacheResultList<ITaskList, List<ITaskList>> lists = access.getListOfTaskList(read, control, MultiFamilyManager.get().getFamilyScope());
        read.doItAndGet();
        List<String> names = new ArrayList<>();
        for (ITaskList list : lists.get()) {
            names.add(list.getName());
        }
        return names;
    }
}
