/*
 * Declares the "category" remote interface: @ApiMethod gives each call its wire name and
 * @Encodable gives each argument its key. create and update return the bare ICategory type, while
 * list returns concrete CategoryBean entries, filtered by an array of CategoryTypeEnum.
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import java.util.List;

/**
 * The "category" interface. Every parameter may be null.
 */
@ApiInterface(name = "category")
public interface ICategoryApi {

	@ApiMethod(name = "create")
	ICategory create(@Encodable(value = "name", isNullable = true) String name, @Encodable(value = "type", isNullable = true) CategoryTypeEnum type);

	@ApiMethod(name = "list")
	List<CategoryBean> list(@Encodable(value = "withCount", isNullable = true) Boolean withCount, @Encodable(value = "types", isNullable = true) CategoryTypeEnum[] types);

	@ApiMethod(name = "update")
	ICategory update(@Encodable(value = "oldName", isNullable = true) String oldName, @Encodable(value = "newName", isNullable = true) String newName);
}
