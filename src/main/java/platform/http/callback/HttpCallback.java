/*
 * Lets a subclass name its data type once, as a type argument; HttpClient asks getDataType for it,
 * and deliverSuccess casts the parsed data back to T.
 */
package platform.http.callback;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * For a request whose reply's data is read into T, the type argument that the subclass gives.
 */
public abstract class HttpCallback<T> extends RequestCallback {

    public abstract void onSuccess(@NonNull T data);

    @Override
    @SuppressWarnings("unchecked")
    public void deliverSuccess(Object data) {
        onSuccess((T) data);
    }

    /**
     * Follows the type arguments from the concrete class up to HttpCallback's T.
     */
    @Override
    public Type getDataType() {
        // Walks up from the runtime class, binding each superclass's type variables to the
        // arguments written below it and replacing arguments that are already-bound variables.
        // With class Base<R> extends HttpCallback<R> and new Base<User>(){}, R binds to User and
        // then T binds to User. A raw subclass leaves T unbound, which gives null.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> type = getClass();
        while (type != HttpCallback.class) {
            Type parent = type.getGenericSuperclass();
            type = type.getSuperclass();
            if (parent instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) parent).getActualTypeArguments();
                TypeVariable<?>[] variables = type.getTypeParameters();
                for (int i = 0; i < arguments.length; i++) {
                    Type argument = arguments[i];
                    bindings.put(variables[i], bindings.containsKey(argument) ? bindings.get(argument) : argument);
                }
            }
        }
        return bindings.get(HttpCallback.class.getTypeParameters()[0]);
    }
}
