// Stand-in for the B4J runtime: a wrapper that holds one object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	public T getObject();
	public T getObjectOrNull();
	public void setObject(T o);
}
