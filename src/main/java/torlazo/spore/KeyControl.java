/*
 * Turns key presses into action names and hands each name unchanged to the CentralizedWorld's
 * doAction. Key-typed and key-released events are ignored, and keys with no case do nothing.
 */
package torlazo.spore;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyControl implements KeyListener {
	CentralizedWorld world;
	public KeyControl(CentralizedWorld w) { world = w; }  
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}    
	public void keyPressed(KeyEvent e) {
    	// Letter keys map to colours and commands: N gives green, G gives gray and Backspace gives
    	// DELETE. The arrow keys send RIGHT, LEFT, UP and DOWN.
    	switch(e.getKeyCode()) {
    		case KeyEvent.VK_B: sendAction("blue"); break;
    		case KeyEvent.VK_R: sendAction("red"); break;
    		case KeyEvent.VK_Y: sendAction("yellow"); break;
    		case KeyEvent.VK_O: sendAction("orange"); break;
    		case KeyEvent.VK_P: sendAction("purple"); break;
    		case KeyEvent.VK_BACK_SPACE:
    			sendAction("DELETE"); break;
    		case KeyEvent.VK_A: sendAction("ALL"); break;
    		case KeyEvent.VK_N: sendAction("green"); break;
    		case KeyEvent.VK_K: sendAction("pink"); break;
    		case KeyEvent.VK_L: sendAction("olive"); break;
    		case KeyEvent.VK_2: sendAction("line"); break;
    		case KeyEvent.VK_T: sendAction("turn"); break;
    		case KeyEvent.VK_C: sendAction("COPY"); break;
    		case KeyEvent.VK_V: sendAction("PASTE"); break;
    		case KeyEvent.VK_X: sendAction("CUT"); break; 
    		case KeyEvent.VK_H: sendAction("home"); break;
    		
    		case KeyEvent.VK_E: sendAction("clear"); break;
    		
    		case KeyEvent.VK_U: sendAction("undo"); break;
    		case KeyEvent.VK_G: sendAction("gray"); break;
    		
    		case KeyEvent.VK_SPACE: sendAction("RUN"); break;
    		
    		case KeyEvent.VK_RIGHT: sendAction("RIGHT"); break;
    		case KeyEvent.VK_LEFT: sendAction("LEFT"); break;
    		
    		case KeyEvent.VK_UP: sendAction("UP"); break;
    		case KeyEvent.VK_DOWN: sendAction("DOWN"); break;
    		
    		// Digits 3 through 9 pick polygonNames[0] through [6] in order, and 0 picks
    		// polygonNames[7]. Digit 2 sends line instead, and digit 1 has no case.
    		case KeyEvent.VK_0: sendAction(Shape.polygonNames[7]); break;
    		case KeyEvent.VK_3: sendAction(Shape.polygonNames[0]); break;
    		case KeyEvent.VK_4: sendAction(Shape.polygonNames[1]); break;
    		case KeyEvent.VK_5: sendAction(Shape.polygonNames[2]); break;
    		case KeyEvent.VK_6: sendAction(Shape.polygonNames[3]); break;
    		case KeyEvent.VK_7: sendAction(Shape.polygonNames[4]); break;
    		case KeyEvent.VK_8: sendAction(Shape.polygonNames[5]); break;
    		case KeyEvent.VK_9: sendAction(Shape.polygonNames[6]); break;           		
    	}
    }
    /**
     * Every case funnels through here, so doAction receives the same strings whatever the key.
     */
    public void sendAction(String which) {
    	world.doAction(which);
    }

}
