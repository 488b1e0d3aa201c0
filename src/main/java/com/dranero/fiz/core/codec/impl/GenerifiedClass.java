/*
 * Wraps a java.lang.reflect.Type as a raw Class plus, for parameterized types, the
 * ParameterizedType, so codec code can ask for the raw class and the type arguments. The
 * constructor reduces wildcards, type variables and generic arrays to a raw class through their
 * first bound or their component type. When a parameterized type's first argument is a type
 * variable, it can also take the actual arguments of a parent wrapper. The static get builds a
 * ParameterizedType by hand from already wrapped arguments. Equality and hashing both use string
 * forms built recursively from the arguments, and the hash is cached in id.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class GenerifiedClass<T>
    implements Serializable
{
    private static final long serialVersionUID = -1514825247265595919L;
    
    // Parent marker that disables resolving type variables from the parent type
    public static final GenerifiedClass NO_GENERIC_CHECK = new GenerifiedClass(GenerifiedClass.class);
    
    /**
     * t is non-null only for parameterized types, while c is set by every constructor branch that
     * does not throw.
     */
    private ParameterizedType t;
    private Class<?> c;

    /**
     * Passes no parent, so a type variable argument is never replaced by parent arguments.
     */
    public GenerifiedClass(Type t) {
    	this(t, null);

    }
    
    public GenerifiedClass(Type t, GenerifiedClass parentGenerifiedClass) {
        // A parameterized type keeps t and takes c from its raw type; only a Class raw type is
        // accepted.
        if (t instanceof ParameterizedType) {
            this.t = (ParameterizedType) t;
            Type rawType = this.t.getRawType();
            if (!(rawType instanceof Class<?>)) {
                throw new FizRuntimeException("Generified class (of type " + t + ") must not have a parameterized raw type : " + rawType);
            }
            this.c = (Class<?>) rawType;
            Type[] typeArgs = this.t.getActualTypeArguments();
            
            if (typeArgs != null && typeArgs.length > 0) {
            	// Only the first argument is checked. For example, List<E> built with a parent
            	// wrapping Foo<Bar> has E as a TypeVariable, so the parent's args [Bar] become
            	// overiddenTypeArguments and getActualGenerifiedArgs returns [Bar] instead of [E].
            	Type paramTypeArg0 = typeArgs[0];
            	// a type variable argument is resolved with the parent's actual type arguments
            	if(paramTypeArg0 instanceof TypeVariable && parentGenerifiedClass != null && (parentGenerifiedClass != GenerifiedClass.NO_GENERIC_CHECK)){
            		overiddenTypeArguments = parentGenerifiedClass.getActualGenerifiedArgs();
            		// A parent that is not parameterized returns null here and is rejected.
            		if(overiddenTypeArguments == null) {
            			throw new FizRuntimeException("cannot have no typeArgs on "+parentGenerifiedClass
            					+" if "+t +" have a TypeVariable");
            		}
            		// Exactly one parent argument is accepted; a parent wrapping Pair<A,B> throws
            		// even though this type has one variable.
            		if(overiddenTypeArguments.length != 1){
            			throw new FizRuntimeException("Defining a genericBean is not yet allowed with more than one TypeVariable. IE MyBean<X,Y> is not allowed.");
            		}
            	}
            }

        } else if (t instanceof Class<?>) {
            this.c = (Class<?>) t;
        } else if (t instanceof WildcardType) {
            // A wildcard such as ? extends Number reduces to the raw class of its first upper
            // bound, Number; for a plain ? that bound is Object, and t stays null.
            this.c = new GenerifiedClass(((WildcardType) t).getUpperBounds()[0]).getRawType();
        } else if (t instanceof TypeVariable<?>) {
            // A type variable reduces to its first declared bound, or Object when none is
            // declared; its arguments are dropped.
            this.c = new GenerifiedClass(((TypeVariable<?>) t).getBounds()[0]).getRawType();
        } else if (t instanceof GenericArrayType) {
            // The component is reduced first, then a zero-length array of it gives the array
            // class, e.g. List<String>[] becomes List[] and T[] with no bound becomes Object[].
            this.c = new GenerifiedClass(((GenericArrayType) t).getGenericComponentType()).getRawType();
            Object o = Array.newInstance(c, 0);
            this.c = o.getClass();

        } else {
            throw new FizRuntimeException("Generified class cannot handle " + t);
        }

    }

    public static <T> GenerifiedClass<T> get(Class<T> rawType) {
        return new GenerifiedClass<T>(rawType);
    }

    /**
     * The type rawType<typeArguments...>. typeVariableName names the type variable this type
     * stands for in its parent (e.g. "E" for a List element) and parent is that parent; both
     * are informative only.
     */
    public static <T> GenerifiedClass<T> get(final Class<T> rawType, String typeVariableName, GenerifiedClass<?> parent, GenerifiedClass<?>... typeArguments) {
        // With no arguments the result wraps the plain class and is not parameterized.
        if (typeArguments == null || typeArguments.length == 0) {
            return new GenerifiedClass<T>(rawType);
        }
        final Type[] args = new Type[typeArguments.length];
        for (int i = 0; i < args.length; i++) {
            // Each argument contributes its ParameterizedType when it has one, otherwise its raw
            // class, so nested generics are kept.
            args[i] = typeArguments[i].getOriginalType();
        }
        // The hand-built type always has a null owner; equals and hashCode use only the raw type
        // and the arguments, and getActualTypeArguments returns a fresh copy of args each time.
        ParameterizedType type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof ParameterizedType && rawType.equals(((ParameterizedType) o).getRawType())
                        && java.util.Arrays.equals(args, ((ParameterizedType) o).getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return rawType.hashCode() ^ java.util.Arrays.hashCode(args);
            }
        };
        // Goes through the constructor with no parent, so type variables among the arguments are
        // not resolved.
        return new GenerifiedClass<T>(type);
    }

    public boolean getIsParameterizedType() {
        return t != null;
    }

    public Type getOriginalType() {
        return getIsParameterizedType() ? t : c;
    }

    public ParameterizedType getParameterizedType() {
        return t;
    }

    public Class<?> getRawType() {
        return c;

    }
    /**
     * Set only by the constructor when a type variable argument is resolved from a parent; every
     * method here that reads arguments through getActualGenerifiedArgs then sees these instead of
     * t's own.
     */
    private Type [] overiddenTypeArguments;
    public Type[] getActualGenerifiedArgs() {
        // Returns null for a wrapper that is not parameterized, so the methods below check
        // getIsParameterizedType before using it.
        return getIsParameterizedType() ? overiddenTypeArguments!=null?overiddenTypeArguments:t.getActualTypeArguments() : null;
    }

    @Override
    public String toString() {
        return "GenerifiedClass.class:" + getHumanReadable();
    }

    /**
     * Holds the identifier after its first computation; null until then.
     */
    private Integer id = null;

    // Computed once from the simple name and the generic arguments, then cached
    public int getGeneratedIdentifier() {
        int id;
        if (this.id != null) {
            id = this.id;
        } else {
            // Example: List<String> hashes the text
            // "List--GenerifiedClass.class:java.lang.String". The outer class uses its simple
            // name, while each argument is appended through toString and so carries its full name.
            StringBuilder sb = new StringBuilder(c.getSimpleName());
            if (getIsParameterizedType()) {
                Type[] allGen = getActualGenerifiedArgs();
                sb.append("--");
                for (Type t : allGen) {
                    // Arguments are rewrapped without a parent, so type variables nested inside
                    // them stay unresolved.
                    GenerifiedClass rec = new GenerifiedClass(t);
                    sb.append(rec);
                }
            }
            id = sb.toString().hashCode();
            this.id = id;
        }
        return id;
    }

    public String getHumanReadable() {
        // Example: Map<String,Integer> gives "java.util.Map;G[java.lang.String , java.lang.Integer
        // , ]", keeping the trailing separator.
        StringBuilder sb = new StringBuilder("");
        sb.append(c.getName());
        if (getIsParameterizedType()) {
            sb.append(";G[");
            Type[] allGen = getActualGenerifiedArgs();
            for (Type t : allGen) {
                GenerifiedClass rec = new GenerifiedClass(t);
                sb.append(rec.getHumanReadable());
                sb.append(" , ");
            }
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Returns an empty array, never null, when the wrapper is not parameterized.
     */
    public GenerifiedClass[] getSubGenerifiedClass() {
        GenerifiedClass[] gcs;
        if (getIsParameterizedType()) {
            Type[] allGen = getActualGenerifiedArgs();
            gcs = new GenerifiedClass[allGen.length];
            for (int i = 0; i < allGen.length; i++) {
                gcs[i] = new GenerifiedClass(allGen[i]);
            }

        } else {
            gcs = new GenerifiedClass[0];
        }
        return gcs;
    }

    public String getJsReadable() {
        StringBuilder sb = new StringBuilder("{\"type\":");
        // An array lists only its component's simple name, e.g. String[] gives {"type":"Array",
        // "sub":["String"]}, even when the component is itself generic.
        if (c.isArray()) {
            sb.append("\"Array\", \"sub\":[\"");
            sb.append(c.getComponentType().getSimpleName());
            sb.append("\"]");
        } else {
            sb.append("\"");
            sb.append(c.getSimpleName());
            sb.append("\"");
            if (getIsParameterizedType()) {
                sb.append(", \"sub\":[");
                Type[] allGen = getActualGenerifiedArgs();
                for (Type t : allGen) {
                    GenerifiedClass rec = new GenerifiedClass(t);
                    sb.append(rec.getJsReadable());
                    sb.append(", ");
                }
                // Drops the last ", " separator, so List<String> ends as {"type":"List",
                // "sub":[{"type":"String"}]}.
                sb.setLength(sb.length() - 2);
                sb.append("]");
            }

        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return getGeneratedIdentifier();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        GenerifiedClass other = (GenerifiedClass) obj;
        // Equality compares the full class names with their type arguments, so equal types also
        // have equal generated identifiers. equalsGenerated compares the raw class and
        // parameterized type directly.
        return getHumanReadable().equals(other.getHumanReadable());
    }
   
    /**
     * Compares t by ParameterizedType.equals and so ignores arguments taken from a parent: List<E>
     * resolved to Bar equals List<Bar> under equals but not here.
     */
    public boolean equalsGenerated(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        GenerifiedClass other = (GenerifiedClass) obj;
        if (c == null) {
            if (other.c != null) return false;
        } else if (!c.equals(other.c)) return false;
        if (t == null) {
            if (other.t != null) return false;
        } else if (!t.equals(other.t)) return false;
        return true;
    }
}
