/*
 * Contract for a format-specific codec that an Engine drives over a container type T. Encode
 * methods write a value under a property name into a container, and decode methods read one back
 * from it. Primitive, collection, map and complex values each have an encode and a decode method,
 * receiving the property and class models and, for maps, a key codec. Collection and map decoding
 * fill the collection or map the caller passes in, complex decoding returns values keyed by
 * property model, and peekClassIdForComplex returns a String class id for the value under a
 * property.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

public interface ICodec<T>
{

    void encodePrimitive(CodecContext<T> context, Engine<T> traverser, T container, String prop, EncodablePropertyModel propertyModel, String style, Object o)
            throws FizApiCodecException;

    void encodeCollection(CodecContext<T> context, Engine<T> traverser, T container, String prop, EncodablePropertyModel propertyModel,
            EncodableClassModel subClassModel, Collection<?> c)
            throws FizApiCodecException;

    void encodeMap(CodecContext<T> context, Engine<T> traverser, T container, String prop, EncodablePropertyModel propertyModel,
            EncodableClassModel keyModel, IApiPrimitiveCodec<Object> keyCodec, EncodableClassModel valueModel, Map<?, ?> m)
            throws FizApiCodecException;

    /**
     * Receives the property values already gathered, keyed by property model, with the properties
     * kept in name order by the SortedMap.
     */
    void encodeComplex(CodecContext<T> context, Engine<T> traverser, EngineStackElement<T> elt, SortedMap<String, EncodablePropertyModel> properties, Map<EncodablePropertyModel, Object> values)
            throws FizApiCodecException;

    String decodePrimitive(CodecContext<T> context, Engine<T> traverser, T container, String key, EncodablePropertyModel propertyModel)
            throws FizApiCodecException;

    boolean decodeCollection(CodecContext<T> context, Engine<T> traverser, T container, String key, EncodablePropertyModel propertyModel, EncodableClassModel model, Collection<Object> collection)
            throws FizApiCodecException;

    boolean decodeMap(CodecContext<T> context, Engine<T> traverser, T container, String key, EncodablePropertyModel propertyModel, EncodableClassModel keyModel,
            IApiPrimitiveCodec<?> keyCodec,
            EncodableClassModel valueModel, Map<Object, Object> m)
            throws FizApiCodecException;
    
    Map<EncodablePropertyModel, Object> decodeComplex(CodecContext<T> context, Engine<T> traverser, T container, String key, EncodablePropertyModel propertyModel, SortedMap<String, EncodablePropertyModel> properties)
            throws FizApiCodecException;
    
    String peekClassIdForComplex(CodecContext<T> context, Engine<T> traverser, T container, String prop)
            throws FizApiCodecException;
}
