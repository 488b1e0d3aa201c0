/*
 * Test-only (not in stubs/): the in-process stand-in's store, wrapped so that its families have paid for the recipe
 * box's own categories and planning a recipe (account.getAccountState answers recipeCustomCategoriesFlag and
 * recipePlanInMealPlanner OK); every call is the store's own.
 */
package com.draladex.backendstub;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;

import java.lang.reflect.Field;

public final class PaidRecipeBox extends BackendStore {

	private final BackendStore store;

	private PaidRecipeBox(BackendStore store) {
		this.store = store;
	}

	/** From now on the running stand-in answers its families paid for their own recipe categories and planning recipes. */
	public static void install(BackendStandIn standIn) throws ReflectiveOperationException {
		Field field = BackendStandIn.class.getDeclaredField("store");
		field.setAccessible(true);
		field.set(standIn, new PaidRecipeBox((BackendStore) field.get(standIn)));
	}

	@Override
	Caller caller(String token, String session) {
		return store.caller(token, session);
	}

	@Override
	Object call(Caller caller, String callName, Object[] p, String scope) throws Exception {
		Object result = store.call(caller, callName, p, scope);
		if ("account.getAccountState".equals(callName)) {
			((AccountStateBean) result).getPremium().setRecipeCustomCategoriesFlag(PremiumRightFlagEnum.OK);
			((AccountStateBean) result).getPremium().setRecipePlanInMealPlanner(PremiumRightFlagEnum.OK);
		}
		return result;
	}
}
