// Part of the B4A runtime stand-in (not the real B4A library): the object that a wrapper holds.
package anywheresoftware.b4a;

public class ObjectWrapper<T> {
	private T object;

	public ObjectWrapper() {
	}

	public ObjectWrapper(T object) {
		this.object = object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
