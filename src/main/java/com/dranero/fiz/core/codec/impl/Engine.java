/*
 * Walks a value and its property model recursively, turning Java objects into a codec-specific
 * target of type T and back again. encodeOneParam and decodeOneParam branch on the class model:
 * primitives go through a primitive codec from the registrar, arrays and maps through the model's
 * mapper, and other classes are split into properties that the ICodec writes or reads, with
 * inlined objects recursing through encodeParams or decodeParams. Both push an EngineStackElement
 * onto the context stack first and pop it in finally, checking the same element comes back so
 * nesting stays balanced. Dynamic properties carry a numeric class id under CLASS_ID so decoding
 * can pick the registered concrete class.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.tools.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Engine<T> {

	/**
	 * Property name under which dynamic encoding stores the class identifier as an Integer;
	 * decoding reads it back through peekClassIdForComplex.
	 */
	public static final String CLASS_ID = "FiZClassId";

	private final RegistrarImpl registrar;

	private final ICodec<T> codec;

	public Engine(RegistrarImpl registrar, ICodec<T> codec) {
		this.registrar = registrar;
		this.codec = codec;
	}

	public RegistrarImpl getRegistrar() {
		return registrar;
	}

	public ICodec<T> getCodec() {
		return codec;
	}

	public void encodeOneParam(CodecContext<T> codecContext, EncodablePropertyModel oneModel, Object value, T target) throws FizApiCodecException {
		// A null value is skipped entirely with nothing pushed; whether null is allowed is checked
		// by the caller, encodeParams.
		if (value != null) {
			String key = oneModel.getName();
			EngineStackElement<T> newStackElement = new EngineStackElement<T>(oneModel, key, value, target);
			// Pushed before anything that can throw, so the finally block always pops this element
			// even on failure.
			codecContext.getStack().push(newStackElement);
			try {
				if (oneModel.isDeprecated()) {
					codecContext.getCodecConfiguration().propertyDeprecated(codecContext, oneModel, true);
				}
				// find model to use for encoding
				EncodableClassModel classModel = oneModel.getClassModelOfType();
				// A property whose type was never registered has no class model, and encoding
				// stops here with the value's runtime class in the message.
				if (classModel == null) {
					throw new FizApiCodecException("Class not found ! You must annotate class:" + value.getClass() + " and register it (and eventually call it dynamic?)");
				}
				if (classModel.isPrimitiveType()) {
					Class<?> primitiveClass =classModel.getDeclaringClass().getRawType();
					// TODO: il faudrait ne pas avoir de classe Primitive dans le classModel afin de ne pas avoir à effectuer cette transformation
					if (primitiveClass.isPrimitive()){
						// A primitive class such as int is swapped for the class returned by
						// BeanUtils.getPrimitiveBoxedClass before the codec lookup in the
						// registrar.
						primitiveClass = BeanUtils.getPrimitiveBoxedClass(primitiveClass);
					}
					IApiPrimitiveCodec<Object> primitiveCodec = registrar.getPrimitiveCodec(primitiveClass);
					// The primitive codec first turns the value into a String; the ICodec then
					// receives both that string and the original value to write under the key.
					String encoded = primitiveCodec.encode(codecContext, oneModel, value);
					this.codec.encodePrimitive(codecContext, this, target, key, oneModel, encoded, value);
				} else if ((classModel.getIsCustomModel())) {
					MapOrArrayModel customModel = classModel.getCustomModel();
					IMapOrArrayMapper<?> customCodec = customModel.getMapper();
					if (customModel.isArray()) {
						// The mapper turns the array or collection instance into a Collection,
						// which the codec encodes element by element using the array's element
						// class model.
						Collection<?> collection = customCodec.convertInstanceIfArray(customModel, value);
						EncodableClassModel subtypemodel = customModel.getArrayClass();
						try {
							this.codec.encodeCollection(codecContext, this, target, key, oneModel, subtypemodel, collection);
						} catch (Exception e) { // catch a very low level exception.
							// Codec exceptions pass through unchanged; any other exception is
							// wrapped with the context message, the collection and the key so the
							// failure can be located.
							if (e instanceof FizApiCodecException) {
								throw (FizApiCodecException) e; // just transparent this exception
							}
							// cast into FizRuntimeException to enforce that the cause chain is well
							// handled.
							throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot " + StringUtil.toStringSafe(collection) + " call encodeCollection on " + oneModel + " of " + subtypemodel + " with key=" + key, e);
						}
					} else {
						Map<?, ?> map = customCodec.convertInstanceIfMap(customModel, value);
						EncodableClassModel keyModel = customModel.getKeyClass();
						EncodableClassModel valueModel = customModel.getValueClass();
						// Map keys are written through a primitive codec, so a non-primitive key
						// model is rejected before any entry is encoded.
						if (!keyModel.isPrimitiveType()) {
							throw new FizRuntimeException("ApiRequestCodecImpl does not support encoding map whose key type is not a primitive");
						}
						Class<?> primitiveClass = keyModel.getDeclaringClass().getRawType();
						IApiPrimitiveCodec<Object> primitivecodec = registrar.getPrimitiveCodec(primitiveClass);
						try {
							this.codec.encodeMap(codecContext, this, target, key, oneModel, keyModel, primitivecodec, valueModel, map);
						} catch (Exception e) { // catch a very low level exception.
							if (e instanceof FizApiCodecException) {
								throw (FizApiCodecException) e; // just transparent this exception
							}
							// cast into FizRuntimeException to enforce that the cause chain is well
							// handled.
							throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot " + StringUtil.toStringSafe(map) + " call encodeMap on " + oneModel + " / " + keyModel + " with key=" + key, e);
						}
					}

				} else {
					EncodableClassModel dynamicClassModel = classModel;
					// For a dynamic property the value's runtime class, not the declared type,
					// selects the model, so a subclass is encoded with its own properties.
					if (oneModel.isDynamic()) {
						Class<?> complexClazz = value.getClass();

						//check if this class is not a dynamic one
						EncodableClass enc = complexClazz.getAnnotation(EncodableClass.class);
						// Object.class in useForDynamicEncoding means no redirect; any other class
						// there replaces the runtime class, e.g. an annotated class redirected to
						// a registered parent is encoded with the parent's model and id.
						if (enc != null && !enc.useForDynamicEncoding().equals(Object.class)) {
							//this model has to be mapped to a known dynamic one
							complexClazz = enc.useForDynamicEncoding();
						}

						// Dynamic lookup only finds classes already in the registrar; an
						// unregistered runtime class stops encoding with an exception.
						dynamicClassModel = registrar.getClassModelByClass(complexClazz);
						if (dynamicClassModel == null)
							throw new FizApiCodecException(codecContext, "The class " + complexClazz + " is not registered in the registrar. The system is not dynamic, you must register all your classes before running the application. (this ensure metadata such as documentation can be properly generated ");
					}
					if (dynamicClassModel.isDeprecated()) {
						codecContext.getCodecConfiguration().classDeprecated(codecContext, dynamicClassModel, true);
					}
					SortedMap<String, EncodablePropertyModel> modelOfTheObject = dynamicClassModel.getProperties();
					// Every property getter is called, so null properties also appear in the map
					// and are judged for nullability later in encodeParams.
					Map<EncodablePropertyModel, Object> subvalues = fetchValuesFromInstance(codecContext, modelOfTheObject, value);
					if (oneModel.isDynamic()) {
						int classid = dynamicClassModel.getIdentifier();
						EncodableClassModel integerModel = new EncodableClassModel(new GenerifiedClass(Integer.class));
						// A synthetic Integer property that is not optional, built only so the
						// class id can be written like any other field; parameterIndex -1 marks it
						// as not a method parameter.
						EncodablePropertyModel classIdModel = new EncodablePropertyModel(CLASS_ID, false/*isCollection*/, false /*isMap*/, -1/*parameterIndex*/, integerModel, false /*isOptional*/, false /*isFromRequest*/);
						//we need to add this property in the model of the complex object (subkey)
						modelOfTheObject = new TreeMap<String, EncodablePropertyModel>(modelOfTheObject);
						// The property map was copied into a new TreeMap on the line above, so
						// adding the class-id entry leaves the registered class model's own
						// property map untouched.
						modelOfTheObject.put(CLASS_ID, classIdModel);
						subvalues.put(classIdModel, classid);
					}
					// An inlined object writes its properties straight into the current target
					// with no nested node; otherwise the codec gets the stack element and builds
					// the nested structure itself.
					if (oneModel.isInlined()) {
						this.encodeParams(codecContext, newStackElement, modelOfTheObject, subvalues, target);
					} else {
						this.codec.encodeComplex(codecContext, this, newStackElement, modelOfTheObject, subvalues);
					}
				}
			} finally {
				EngineStackElement<T> poped = codecContext.getStack().pop();
				// Compared by identity: any other element on top means a nested call pushed
				// without popping, and the stack would be out of step for the rest of the run.
				if (poped != newStackElement) {
					throw new FizRuntimeException("developer mistake: push and pop are not equilibred:poped=" + poped + " and new=" + newStackElement);
				}
			}
		}
	}

	/**
	 * 
	 * @param currentStackElement
	 * @param params
	 *            object which contains all params to encode. the key is the
	 *            name of the param, the value is the property object which
	 *            knows how to encode
	 * @param paramValues
	 *            The values of the parameters to encode -> The calling engine must define the best API to get these values
	 * @param target
	 *            The object encoded from the Codec.
	 * @throws FizApiCodecException
	 */
	public void encodeParams(CodecContext<T> codecContext, EngineStackElement<T> currentStackElement, Map<String, EncodablePropertyModel> params, Map<EncodablePropertyModel, Object> paramValues, T target) throws FizApiCodecException {
		// Properties are visited in the map's iteration order, which for the sorted maps built in
		// this class is property-name order.
		for (EncodablePropertyModel oneModel : params.values()) {
			Object value = paramValues.get(oneModel);

			// the value can be null in some cases
			// if null and nullable --> we don't do anything
			if (value == null) {
				// A null value is silently skipped when the property is nullable; otherwise
				// encoding fails, naming the parent object's simple class name taken from the
				// current stack element.
				if (oneModel.isNullable() == false) {
					// not nullable, stop encoding
					throw new FizApiCodecException(codecContext, "While encoding, missing value in " + currentStackElement.getValue().getClass().getSimpleName() + " property " + oneModel.getName());
				}
			}
			else {
				// encoding one param
				this.encodeOneParam(codecContext, oneModel, value, target);
			}
		}
	}

	/**
	 * Reads each property through its getter into a TreeMap keyed by property model, which
	 * requires the models to be mutually comparable; the returned map stays mutable because
	 * encodeOneParam adds the class id to it.
	 */
	public Map<EncodablePropertyModel, Object> fetchValuesFromInstance(CodecContext<T> codecContext,SortedMap<String, EncodablePropertyModel> modelOfTheObject, Object value) {
		Map<EncodablePropertyModel, Object> subvalues = new TreeMap<EncodablePropertyModel, Object>();
		for (EncodablePropertyModel submodel : modelOfTheObject.values()) {
			try {
				Object val = submodel.getGetter().invoke(value);
				subvalues.put(submodel, val);
			} catch (Exception e) { // catch a very low level exception.
				// Any reflection failure, including an exception thrown inside the getter, is
				// wrapped with the context message and the getter that failed.
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot " + StringUtil.toStringSafe(value) + " call getter " + submodel.getGetter(), e);
			}
		}
		return subvalues;
	}

	/**
	 * Each model is decoded against the same source object T; null results are kept in the map so
	 * instanciateObject can apply nullability per property.
	 */
	Map<EncodablePropertyModel, Object> decodeParams(CodecContext<T> codecContext, Map<String, EncodablePropertyModel> models, T values) throws FizApiCodecException {
		Map<EncodablePropertyModel, Object> result = new HashMap<EncodablePropertyModel, Object>();
		for (Map.Entry<String, EncodablePropertyModel> entry : models.entrySet()) {
			EncodablePropertyModel model = entry.getValue();
			Object val = this.decodeOneParam(codecContext, model, values);
			result.put(model, val);
		}
		return result;
	}

	public Object decodeOneParam(CodecContext<T> codecContext, EncodablePropertyModel model, T values) throws FizApiCodecException {
		Object decoded = null;
		String key = model.getName();
		// The stack element starts with a null value because nothing has been decoded yet.
		EngineStackElement<T> newStackElement = new EngineStackElement<T>(model, key, decoded, values);
		codecContext.getStack().push(newStackElement);
		String clazzId = null;
		// Zero is only a placeholder; it is replaced whenever a class-id string is found, and it
		// is only used when clazzId is not null.
		int classid = 0;
		try {
			// find model to use for decoding
			EncodableClassModel classModel = model.getClassModelOfType();
			if (classModel == null) {
				throw new FizApiCodecException("Class not found ! You must annotate class ??(cannot find classname) and register it (and eventually call it dynamic?)");
			}
			if (classModel.isPrimitiveType()) {
				// The codec returns the raw string for the key, or null when the key is absent.
				String value = this.codec.decodePrimitive(codecContext, this, values, key, model);
				if (value == null) {
					if (model.isNullable() == false) {
						throw new FizApiCodecException(codecContext, "In request, missing value in : " + model);
					}
				} else {
					// Deprecation is reported only when a value was actually present, so an absent
					// deprecated property causes no log.
					if (model.isDeprecated()) {
						codecContext.getCodecConfiguration().propertyDeprecated(codecContext, model, false);
					}
					Class<?> primitiveClass = model.getClassModelOfType().getDeclaringClass().getRawType();
					// TODO: il faudrait ne pas avoir de classe Primitive dans le classModel afin de ne pas avoir à effectuer cette transformation
					if (primitiveClass.isPrimitive()){
						primitiveClass = BeanUtils.getPrimitiveBoxedClass(primitiveClass);
					}
					IApiPrimitiveCodec<?> primitiveCodec = registrar.getPrimitiveCodec(primitiveClass);
					decoded = primitiveCodec.decode(codecContext,  model, value);
				}
			} else if ((classModel.getIsCustomModel())) {


				MapOrArrayModel customModel = classModel.getCustomModel();

				if (customModel.isArray()) {


					IMapOrArrayMapper<?> customMapper = customModel.getMapper();
					// The mapper supplies an empty container that decodeCollection fills; a false
					// return means the key was absent rather than empty.
					Collection<Object> decodedCollection = (Collection<Object>) customMapper.getInstanceIfArray(customModel);
					EncodableClassModel subtypemodel = customModel.getArrayClass();
					boolean isNull = (this.codec.decodeCollection(codecContext, this, values, key, model, subtypemodel, decodedCollection)) == false;
					if (isNull) {
						if (model.isNullable() == false) {
							throw new FizApiCodecException(codecContext, "In request, missing value in : " + key);
						}
					} else {
						if (model.isDeprecated()) {
							codecContext.getCodecConfiguration().propertyDeprecated(codecContext, model, false);
						}
						// The filled collection is converted by the mapper into the property's
						// declared array or collection type.
						decoded = customMapper.convertCollectionForUnmarshall(customModel, decodedCollection);
					}
				} else {
					IMapOrArrayMapper<?> customMapper = customModel.getMapper();
					Map<Object, Object> decodedMap = (Map<Object, Object>) customMapper.getInstanceIfMap(customModel);
					EncodableClassModel valuemodel = customModel.getValueClass();
					EncodableClassModel keymodel = customModel.getKeyClass();
					// Keys are decoded through a primitive codec looked up by the key's raw class,
					// so only primitive key models are accepted.
					if (!keymodel.isPrimitiveType()) {
						throw new FizApiCodecException("ApiRequestCodecImpl does not support encoding map whose key type is not a primitive");
					}
					Class<?> primitiveClass = keymodel.getDeclaringClass().getRawType();
					IApiPrimitiveCodec<?> keycodec = registrar.getPrimitiveCodec(primitiveClass);

					boolean isNull = (this.codec.decodeMap(codecContext, this, values, key, model, keymodel, keycodec, valuemodel, decodedMap)) == false;
					if (isNull) {
						if (model.isNullable() == false)
							throw new FizApiCodecException(codecContext, "In request, missing value in : " + key);
					} else {
						if (model.isDeprecated()) {
							codecContext.getCodecConfiguration().propertyDeprecated(codecContext, model, false);
						}
						decoded = customMapper.convertMapForUnmarshall(customModel, decodedMap);
					}
				}
			} else {
				// The class id is peeked before the object is decoded; if it is absent and the
				// property is nullable, clazzId stays null and the declared class model is used.
				if (model.isDynamic() && !classModel.getIsCustomModel() && !classModel.isPrimitiveType()) {//primitive and custom mappers have special ways to handle dynamic (dynamic meta data is directly included)
					clazzId = this.codec.peekClassIdForComplex(codecContext, this, values, key);
					if (clazzId == null) {
						if (model.isNullable() == false) { // throw an exception only if the param is not marked as nullable.
							throw new FizApiCodecException(codecContext, "missing FiZClassId for decoding complex type " + key);
						}
					} else {
						IApiPrimitiveCodec<Integer> intCodec = registrar.getPrimitiveCodec(Integer.class);
						// A throwaway property model named CLASS_ID is built only so the Integer
						// codec has a model to decode the id string with.
						EncodablePropertyModel mockModelKey = new EncodablePropertyModel(CLASS_ID, false, false, 0, null, false,false);
						classid = intCodec.decode(codecContext, mockModelKey, clazzId);
					}
				}
				EncodableClassModel dynamicModel = classModel;
				if (model.isDynamic() && clazzId != null) {//primitive and custom mappers have special ways to handle dynamic (dynamic meta data is directly included)
					// The id picks the registered class, e.g. an id of 42 selects the model
					// registered under 42; an unknown id raises an exception carrying that id.
					dynamicModel = registrar.getClassModelById(classid);
					if (dynamicModel == null) {
						throw new FizApiCodecDynamicModelNotFoundException(classid, "The dynamic model (id=" + classid + ") is not found. It is implementing class " + classModel.getDeclaringClass().getRawType() + ". A class with the same id must be defined using the annotation @EncodableClass(id=" + classid + ") or without the id but with exactly the same name as indicated in the documentation.");
					}
				}

				//TODO: should we try to get here a real implementation even if one is assigned to this class?
				EncodableClassModel changedModel = registrar.getImplementation(dynamicModel.getDeclaringClass().getRawType());
				// When the registrar holds a different implementation model for the raw class,
				// that model replaces the current one, so its properties are decoded and its class
				// is instantiated.
				if (changedModel != null && !changedModel.equals(dynamicModel)) {
					dynamicModel = changedModel;
				}

				if (dynamicModel.isDeprecated()) {
					codecContext.getCodecConfiguration().classDeprecated(codecContext, dynamicModel, false);
				}

				SortedMap<String, EncodablePropertyModel> propOfTheObject = dynamicModel.getProperties();
				Map<EncodablePropertyModel, Object> valuesForInnerObject;
				// An inlined object reads its properties from the same source level as its parent
				// instead of from a nested node.
				if (model.isInlined()) {
					valuesForInnerObject = this.decodeParams(codecContext, propOfTheObject, values);
				} else {
					valuesForInnerObject = this.codec.decodeComplex(codecContext, this, values, key, model, propOfTheObject);
				}
				// A null result means the object was absent; for a nullable property this falls
				// through and instanciateObject returns null.
				if (valuesForInnerObject == null) {
					if (model.isNullable() == false) {
						throw new FizApiCodecException(codecContext, "In request, missing value in : " + key);
					}
				}
				decoded = instanciateObject(codecContext, dynamicModel, valuesForInnerObject);
			}
		} finally {
			EngineStackElement<T> poped = codecContext.getStack().pop();
			if (poped != newStackElement) {
				// Thrown from finally, this would replace any exception already raised while
				// decoding.
				throw new FizRuntimeException("developer mistake: push and pop are not equilibred");
			}
		}
		return decoded;
	}

	/**
	 * Creates the object through its no-argument constructor, then sets each non-null property
	 * through its setter; a null values map means the object was absent and yields null.
	 */
	private Object instanciateObject(CodecContext<T> codecContext, EncodableClassModel<?, ?> model, Map<EncodablePropertyModel, Object> values) throws FizApiCodecException {
		Object instance;
		if (values == null) {
			instance = null;
		} else {
			Class<?> clazz = model.getDeclaringClass().getRawType();
			try {
				instance = clazz.newInstance();
			} catch (InstantiationException e) { // catch a very low level exception.
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot instanciate class " + clazz, e);
			} catch (IllegalAccessException e) { // catch a very low level exception.
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot instanciate class " + clazz, e);
			}
			for (Map.Entry<String, EncodablePropertyModel> entry : model.getProperties().entrySet()) {
				EncodablePropertyModel param = entry.getValue();
				// Every property must come from a class with a setter; a property model that is
				// not of a class cannot be set and fails decoding.
				if (!param.isOfAClass()) {
					throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot decode " + model.getDeclaringClass() + ", param " + param.getName() + " is not coming from a class");
				}
				Object oneVal = values.get(param);
				// A missing value is left unset on the new instance when nullable; otherwise
				// decoding fails naming the property.
				if (oneVal == null) {
					if (param.isNullable() == false) {
						throw new FizApiCodecException(codecContext, "In request, missing value " + param.getName());
					}

				} else {
					try {
						// Any failure inside the setter is wrapped with the class, setter and
						// value that caused it.
						param.getSetter().invoke(instance, oneVal);
					} catch (Exception e) { // catch a very low level exception.
						throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(codecContext) + "Cannot instanciate class " + clazz + " while calling setter " + param.getSetter() + " with value " + oneVal, e);
					}
				}
			}
		}
		return instance;
	}

}
