/*
 * Applies a recipe create or update to the local write-back cache at once, then hands an enqueued
 * operation the data needed to send it to the server later or undo it. The constructor works out
 * the keys and media, and doPendingOp edits or builds the RecipeBean inside the cached recipe
 * list, marking the entry and the list pending. doPendingOp must run before getEnqueuedOperation,
 * because only doPendingOp fills originalRecipe, and the nested operation uses originalRecipe to
 * tell an update from a creation. Once the server answers, the nested operation's server step
 * writes the server value into the cache, points dishes at the recipe's final id and unblocks the
 * recipe list, while rollbackPendingOp restores or deletes the entry.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult
import java.net.URI
import java.util.Date
import java.util.concurrent.ExecutionException

class MealPlannerRecipeCreateOrUpdateOperation(cacheKeyFactoryReal: CacheKeyFactory, private val recipeInput:RecipeInputBean, mediaLocalOrServerList: List<MediaLocalOrServer>?, private val familyScope: String, private val logguedAccountId: Long)
	:ACacheWriteBackOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {

	/**
	 * Kept with its concrete type because the init block and doPendingOp call newClientModifIdKey
	 * and getMetaIdFromClientModifIdKey on it.
	 */
	private val cacheKeyFactoryReal: CacheKeyFactory
	/**
	 * Created lazily by getResult from clientModifIdKey, and filled by doPendingOp through
	 * result?.setWrapped.
	 */
	private var cachedResult: CacheResult2MutableWrapper<RecipeBean>? = null
	/**
	 * Stays null when no media list is given, and then doPendingOp leaves the recipe's medias and
	 * pictureURIs unchanged.
	 */
	private var writeBackMediaList: List<WriteBackMedia>? = null

	/**
	 * The recipe list key is always returned, and the recipe's own key is added only for an
	 * update.
	 */
	override fun getDependentKeys(): List<ICacheKey> {
			val keys = ArrayList<ICacheKey>()
			keys.add(MealPlannerDishCreateOperation.getRecipeListKey(this.cacheKeyFactory, familyScope))
			if (targetKeyWhenUpdate != null) {
				keys.add(targetKeyWhenUpdate!!)
			}
			return keys
		}
	override fun getResult(): CacheResult2MutableWrapper<RecipeBean> {
			if (this.cachedResult == null) {
				cachedResult = writeBackCache.newCacheResult(clientModifIdKey)
			}
			return this.cachedResult!!
		}

	/**
	 * Set only when the input carries a metaId, so a non-null value means the input is an update.
	 */
	private var targetKeyWhenUpdate: ICacheKey? = null

	// in order to know how to rollback pending change
	private var originalRecipe: RecipeBean? = null

	init {
		this.cacheKeyFactoryReal = cacheKeyFactoryReal
		if (recipeInput.metaId != null) {
			targetKeyWhenUpdate = CacheKey.newClientModifId(familyScope,CacheObjectType.MEALPLANNER_RECIPE, recipeInput.metaId, null)
		}
		// A new client-modification key is made even for an update, but doPendingOp uses it as the
		// entry key only when targetKeyWhenUpdate is null.
		clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_RECIPE, MetaIdTypeEnum.recipe, null)
		// Each MediaLocalOrServer is converted once here, so the pending step and the enqueued
		// step share the same WriteBackMedia objects.
		if(mediaLocalOrServerList != null){
			val mediaList = ArrayList<WriteBackMedia>(mediaLocalOrServerList.size)
			for (mediaLocalOrServer in mediaLocalOrServerList) {
				mediaList.add(WriteBackMedia.fromMediaLocalOrServer(mediaLocalOrServer,familyScope))
			}
			writeBackMediaList = mediaList
		}
	}

	override fun doPendingOp() {
		val key = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope)
		// If the list is not cached, an empty list stands in, so a creation still has a list to
		// add to.
		var list = writeBackCache.getListByKey(key) as CacheEntryList<RecipeBean, RecipeBean, List<RecipeBean>>?
		if (list == null) {
			list = CacheEntryList.emptyList(key)
		}
		var recipeBean: RecipeBean? = null
		if (recipeInput.metaId == null) {
			// creation
			if (recipeInput.name == null || recipeInput.name == "") {
				throw FizApiInvalidParameterException("missing name in create recipe operation")
			}
			// The new bean gets empty collections and a metaId taken from the client-modification
			// key, so it can be found before the server assigns an id.
			recipeBean = RecipeBean()
			recipeBean.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
			recipeBean.accountId = logguedAccountId
			recipeBean.ingredientsList = ArrayList<RecipeIngredientBean>()
			recipeBean.recipeCategories = ArrayList<String>()
			recipeBean.recipeCategoryIdList = ArrayList()
			recipeBean.creationDate = Date()
			recipeBean.medias = ArrayList<IMedia>()
			recipeBean.moodMap = HashMap<String, Double>()
		} else {
			// update
			for(raw in list.`val`!!) {
				if (raw.metaId == recipeInput.metaId) {
					recipeBean = raw
					break
				}
			}
			if (recipeBean == null) {
				throw FizRuntimeException("unklnown recipe id=" + recipeInput.metaId)
			}
			// A serialize and deserialize round trip, so originalRecipe keeps the values from
			// before the edits below, which are written into recipeBean.
			originalRecipe = SerializationUtil.deserialize(SerializationUtil.serialize<RecipeBean>(recipeBean))
		}
		if (recipeInput.name != null) {
			// collapse runs of whitespace into a single space
			recipeBean.name =  recipeInput.name!!.trim().replace("\\s+".toRegex(), " ")
		}
		if (recipeInput.description != null) {
			recipeBean.description = recipeInput.description
		}
		if (recipeInput.instructions != null) {
			recipeBean.instructions = recipeInput.instructions
		}
		if (recipeInput.url != null) {
			recipeBean.url = recipeInput.url
		}
		// A null field is left as it is, while 0 clears the value to null, so cookTime 0 stores
		// null and cookTime 15 stores 15.
		if (recipeInput.cookTime != null) {
			recipeBean.cookTime = if (recipeInput.cookTime == 0) null else recipeInput.cookTime
		}
		if (recipeInput.prepTime != null) {
			recipeBean.prepTime = if (recipeInput.prepTime == 0) null else recipeInput.prepTime
		}
		if (recipeInput.serves != null) {
			recipeBean.serves = if (recipeInput.serves == 0) null else recipeInput.serves
		}
		if (recipeInput.recipeCategories != null) {
			recipeBean.recipeCategories = recipeInput.recipeCategories
		}
		if (recipeInput.recipeCategoryIdList != null) {
			recipeBean.recipeCategoryIdList = recipeInput.recipeCategoryIdList
		}
		val ingredientsList = recipeInput.ingredientsList
		// Names are joined with CRLF, so "flour" and "eggs" give "flour\r\neggs", and an empty
		// list gives "".
		if (ingredientsList != null) {
			var b = StringBuilder()
			var firstLoop = true
			for (bean in ingredientsList) {
				if (!firstLoop) {
					b.append("\r\n")
				}
				firstLoop = false
				b.append(bean.name)
			}
			recipeBean.ingredients = b.toString()
			recipeBean.ingredientsList = ingredientsList
		}
		// Medias are replaced as a whole, and pictureURIs lists the URI of each media in the same
		// order.
		if (writeBackMediaList != null) {
			// maj metabean
			recipeBean.medias = ArrayList<IMedia>()
			val pendingUploadList = ArrayList<URI>()
			for (writeBackMedia in writeBackMediaList!!) {
				recipeBean.medias.add(writeBackMedia.getMediaBean(recipeBean.metaId,logguedAccountId))
				pendingUploadList.add(writeBackMedia.uri)
			}
			// maj pending operation list
			recipeBean.pictureURIs = pendingUploadList.toTypedArray<URI>()
		}
		if (recipeInput.isRecipe != null) {
			recipeBean.isRecipe = recipeInput.isRecipe
		}
		// Recomputed on every call, so it follows whether the FAVORITE system category is among
		// the categories.
		recipeBean.isFavorite = recipeBean.recipeCategories != null
				&& recipeBean.recipeCategories.contains(RecipeSystemCategoryEnum.FAVORITE.toString())

		val now = System.currentTimeMillis()
		// An update keeps its existing key and a creation uses the client key, and the state is
		// PENDING_CREATE in both cases.
		val recipeEntry = CacheEntry(recipeBean!!,targetKeyWhenUpdate ?: clientModifIdKey, now, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
		writeBackCache.updateByEntry(recipeEntry, key, true)

		result?.setWrapped(recipeEntry)

		// The recipe list stays marked pending until the server step or the rollback clears it.
		writeBackCache.updateListWriteBackStatePending(key, true)
	}

	/**
	 * originalRecipe is passed as it is at this moment, so it is null for a creation or when
	 * doPendingOp has not run yet.
	 */
	override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl> =
		MealPlannerRecipeCreateEnqueuedOperation(this.clientModifIdKey, this.targetKeyWhenUpdate, this.recipeInput, this.writeBackMediaList, this.familyScope, this.logguedAccountId, this.originalRecipe)

	override fun registerResolvedDependentKeys(keys: List<ICacheKey>?) {
	}

	/**
	 * Holds only plain values from the outer operation, and resolves the update key through the
	 * dependentKeys map at run time.
	 */
	class MealPlannerRecipeCreateEnqueuedOperation(clientModifId: ICacheKey, private val targetKeyWhenUpdate: ICacheKey?, private val recipeInput: RecipeInputBean, private val writeBackMediaList: List<WriteBackMedia>?, private val familyScope: String, private val logguedAccountId: Long, private val originalRecipe: RecipeBean?) :ICacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>, ACacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>(clientModifId){

		override fun isBroadcastRefreshToUi(): Boolean = true

		override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey,ICacheKey>?) {
			// For an update, a target key with no mapping returns early, and nothing is rolled
			// back.
			val key: ICacheKey? = if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
			if (key == null) {
				return
			}
			// A null originalRecipe means a creation, so the entry is removed, and otherwise the
			// saved copy overwrites the edited entry.
			if (originalRecipe == null) {
				cache.deleteByKey(key)
			} else {
				cache.updateByEntry(cache.getByKey(key), originalRecipe, MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope), false)
			}
			clearCacheListPending(cache, MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope))
			if (writeBackMediaList != null) {
				for (writeBackMedia in writeBackMediaList) {
					writeBackMedia.cleanUp()
				}
			}
		}

		override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey,ICacheKey>?): ICacheOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>? {
			// An update requires a mapping for the target key, and the !! throws if it is missing.
			val key = if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate)!! else clientModifIdKey
			// id is null for a creation, so recipePut receives no metaId.
			val id = if (targetKeyWhenUpdate != null) MetaId.parse(key.getIdAsString(), false) else null
			return object : AWriteBackPendingOperation<RecipeBean, NetworkCacheRunnableImpl>(cache, key, null) {

				/**
				 * Set in prepareStep and read in parseStep, so prepareStep has to run first.
				 */
				var apiFuture: FutureResult<RecipeBean>?=null

				override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?):Boolean {
					val req = networkAccessRequest!!.getRequest()
					req.setScope(MetaId.parse(familyScope, false))

					var medias: ArrayList<FizFile>? = null
					if (writeBackMediaList != null) {
						medias = ArrayList<FizFile>()
						for (writeBackMedia in writeBackMediaList) {
							medias.add(writeBackMedia.fizFileFromMedia)
						}
					}
					// recipeInput is changed in place before it is sent, with the id resolved here
					// and the client operation id taken from clientModifIdKey.
					recipeInput.metaId = id
					recipeInput.clientOpId = cacheKeyFactory.toClientOpId(clientModifIdKey)
					val api = req.getStub(IMealPlannerApiFutured::class.java)
					apiFuture = api.recipePut(recipeInput, if (medias == null) null else medias.toTypedArray<FizFile>())
					return true
				}

				@Throws(ExecutionException::class)
				override fun parseStep() {
					// bean can be null, and the code below uses safe calls on it.
					val bean = apiFuture?.ifCompleted

					// maj la value server sur la valeur cache
					if (originalRecipe == null) {
						// creation
						impactCacheWhenCreateOperationIsFinished(bean, (CacheKey.newInList(clientModifIdKey.getPartitionId(), CacheObjectType.MEALPLANNER_RECIPE, bean?.metaId.toString(), null)))
					} else {
						// update
						impactCacheWhenUpdateOperationIsFinished(bean)
					}

					// maj des dish associes
					val recipeId = MetaId.parse(key.getIdAsString(), false)
					// Any cached dish whose recipeId equals the id in the pending key is given the
					// server's metaId, so dishes created against the temporary id follow the
					// recipe.
					val keyDishList = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)
					val listDish = cache.getListByKey(keyDishList)
					if (listDish != null) {
						for (raw in listDish.cacheResultWrappedList) {
							val entry = raw as ICacheEntry<DishBean>
							val dish = entry.`val`!!
							if (dish.recipeId == recipeId) {
								dish.recipeId = bean?.metaId
								cache.updateByEntry(entry, dish, keyDishList, false)
							}
						}
					}

					// debloquage de la liste recipe
					clearCacheListPending(cache, MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope))

					// cleanUp runs on each media after a successful server step, as it does in
					// rollbackPendingOp.
					if (writeBackMediaList != null) {
						for (writeBackMedia in writeBackMediaList) {
							writeBackMedia.cleanUp()
						}
					}
				}
			}
		}

		/**
		 * Uses the same key choice as rollbackPendingOp, so an update with no mapping yields null.
		 */
		override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
			return if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
		}

	}

}
