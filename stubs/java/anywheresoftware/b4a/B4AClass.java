// Stand-in for the B4J runtime's B4AClass: the base of every class module instance.
package anywheresoftware.b4a;

public interface B4AClass {
	public BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
