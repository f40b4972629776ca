package androidx.lifecycle;

/**
 * The app's MutableLiveData subclass that R8 moved into this package (LoginManager's token LiveData;
 * generated bindings cast view-model LiveData to it).
 */
public class l_2<T> extends MutableLiveData<T> {
}
