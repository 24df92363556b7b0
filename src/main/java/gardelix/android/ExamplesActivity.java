/*
 * Shows a table listing one instance of each sample model class and closes when the table's home
 * action is used. The table is built once in onCreate, filled with a fixed list of objects, and
 * then set as the content view.
 */
package gardelix.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

import gardelix.core.test.CallableMethods;
import gardelix.core.test.CompanyInfo;
import gardelix.core.test.CustomFactoryExample;
import gardelix.core.test.EmbedSwitch;
import gardelix.core.test.Feedback;
import gardelix.core.test.HelloWorld;
import gardelix.core.test.Person;
import gardelix.core.test.Player;
import gardelix.core.test.RadioExample;
import gardelix.core.test.SimpleTextInput;
import gardelix.core.test.TestObject;
import gardelix.core.test.TextValidation;

public class ExamplesActivity extends Activity implements ActionBar.ActionBarHomeListener {

	private AndroidTable table;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The table is only built when the field is still empty.
		if( table == null ) {
			createListView();
		}

		setContentView(table);
	}

	public void createListView() {
		table = new AndroidTable( this );
		// Registers this activity so the table's home action calls homeActionInvoked, which
		// finishes it.
		table.setActionBarHomeListener(this);
		
		ArrayList<Object> list =  new ArrayList<Object>();
		
		SimpleTextInput sti = new SimpleTextInput();
		list.add(sti);
		
		HelloWorld helloWorld = new HelloWorld();
		list.add(helloWorld);

		CustomFactoryExample customFactoryExample = new CustomFactoryExample();
		list.add(customFactoryExample);

		RadioExample radioExample = new RadioExample();
		list.add(radioExample);

		EmbedSwitch embedSwitch = new EmbedSwitch();
		list.add(embedSwitch);

		TextValidation textValidation = new TextValidation();
		list.add(textValidation);
		
		CallableMethods methods = new CallableMethods();
		list.add(methods);

		Person person = new Person();
		list.add(person);

		CompanyInfo companyInfo = new CompanyInfo();
		list.add(companyInfo);
		
		Player player = new Player();
		list.add(player);

		TestObject testObject2 = new TestObject();
		list.add(testObject2);

		Feedback feedback = new Feedback();
		list.add(feedback);
		

		table.setData( list );
		
	}

	@Override
	public void homeActionInvoked() {
		finish();
	}
	
	
	
	
}
