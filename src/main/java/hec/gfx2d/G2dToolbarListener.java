package hec.gfx2d;

/**
 * Receives the mouse tool a toolbar picks, by the tool's class name (null for no tool).
 */
public interface G2dToolbarListener {
	void setMouseAdapter(String classNm);
}
