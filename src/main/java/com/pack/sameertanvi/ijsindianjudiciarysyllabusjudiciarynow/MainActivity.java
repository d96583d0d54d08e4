/*
 * Shows a grid of cards that each open a bundled syllabus PDF in PdfActivity, and runs the
 * first-run disclaimer and an email sign-up. This activity and PdfActivity share the
 * "state_selected" preferences, and their int "pos" decides what happens at startup. Unset (read
 * as 20) shows the disclaimer and then the sign-up prompt, 19 (stored when leaving the PDF with
 * back) shows only the grid, and a card index from 0 to 18 reopens that PDF at once. A card tap
 * stores its index before launching, and a successful sign-up write sets the "email" flag that
 * ends the prompts.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Each CardView field is bound to one card of activity_main in onCreate and gets its click
 * listener there, so the fields stay null until onCreate has run.
 */
public class MainActivity extends AppCompatActivity {

    CardView delhi;
    CardView haryana;
    CardView mp;
    CardView uttp;
    CardView rajasthan;
    CardView bihar;
    CardView hp;
    CardView punjab;
    CardView gujarat;
    CardView uttarakhand;
    CardView jharkhand;
    CardView chhatisgarh;
    CardView maharashtra;
    CardView manipur;
    CardView orissa;
    CardView kerala;
    CardView assam;
    CardView tamilnadu;
    CardView table;
    /**
     * Opened by name on the application context; PdfActivity opens the same file, so both
     * activities read and write the same "pos" and "email" entries.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor serves the whole activity and every listener; each put is followed by commit,
     * which writes synchronously.
     */
    SharedPreferences.Editor editor;
    String[] states = {"delhi","haryana","uttp","mp","rajasthan","bihar","hp","punjab","gujarat","uttarakhand",
    "jharkhand","chhatisgarh","maharashtra","manipur","orissa","kerala","assam","tamilnadu"};
    Boolean first_dialog = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Returning true makes the main_menu items show; their clicks arrive in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return true;
    }

    /**
     * Reassigned each time the about dialog opens, and pointing at views inside that dialog's
     * layout.
     */
    TextView mail;
    Button ok_button;
    TextView phone;
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only the about and disclaimer items are consumed with true; any other item id falls
        // through to the superclass.
        switch (item.getItemId()){
            case R.id.action_about:
                // A new dialog is built for each selection; it is final so the ok listener can
                // dismiss this instance.
                final Dialog about_dialog = new Dialog(this);
                about_dialog.setContentView(R.layout.about_dialog);
                about_dialog.setCancelable(true);
                // The lookups go through the dialog, not the activity, because these views live in
                // the about_dialog layout set just above.
                mail = about_dialog.findViewById(R.id.abhishek_mail);
                phone = about_dialog.findViewById(R.id.abhishek_call);
                ok_button = about_dialog.findViewById(R.id.dialog_ok);

                mail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SENDTO with a mailto URI targets mail apps only, and the chooser
                        // lets the user pick one of them.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto","support@syllabus-app.example", null));
                        startActivity(Intent.createChooser(intent, "Email"));
                    }
                });

                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            about_dialog.dismiss();
                    }
                });

                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials at once rather than opening the dialer, so it needs
                        // the CALL_PHONE runtime permission checked below.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:5550100123"));
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Without the permission, the request is made with code 0 and the
                            // handler returns, so this tap places no call; a later tap after the
                            // grant reaches startActivity.
                            ActivityCompat.requestPermissions(MainActivity.this ,new String[]{android.Manifest.permission.CALL_PHONE}, 0 );
                            return ;
                        }
                        startActivity(intent);
                    }
                });
                about_dialog.show();
                return true;
            case R.id.action_disclaimer:
                // The same text is shown by the first-launch disclaimer in onCreate, so a change
                // to one message needs the same change in the other.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Disclaimer");
                builder.setMessage("This app does not contain any legal advice whatsoever and is intended for general views and information purposes only. " +
                        "It is the personal app of the author to share the knowledge and views to help the candidates preparing for various law/ judicial " +
                        "examinations in India. It does not form or maintain the adviser-client relationship. " +
                        "Use of the information and data contained within this Site or pages is at your sole risk. If you rely on the information on this Site you are responsible " +
                        "for ensuring by independent verification of its accuracy.\n\n" +
                        "The solutions and answers provided by the author are extent to the knowledge of the author and for the views purposes only.\n" +
                        "Author has tried his best to provide content that is true and accurate as of the date of writing; however, there is no assurance " +
                        "regarding the accuracy, timeliness, or applicability of any of the content. Visitors should not act upon content or information " +
                        "without first confirming the details from the official sources. All the syllabii/ information/ materials on the the present app " +
                        "should be double checked for their accuracy and current applicability.\n\n" +
                        "Third Party Web Site Links to external, or third party Web sites, are provided solely for visitors' convenience. Links taken to other sites " +
                        "are done so at your own risk. When visiting external Web sites, users should review those Websites' privacy policies and other terms of use.\n" +
                        "All content and information at this app might be changed or updated without notice. " +
                        "We might also make changes or improvements at any time without notice.\n\n" +
                        "All rights reserved@ Lexora");
                // Ok only dismisses; no dismiss listener is set on this copy, so closing it never
                // leads to the sign-up prompt.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog mydialog = builder.create();
                mydialog.show();

                return true;
        }
        // Ids not handled above, such as any other menu item, go to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every submission below is stored under a new child key made by push, so repeated
        // submissions add entries instead of replacing one.
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Email");


        // Each card id must exist in activity_main; findViewById returns null for a missing id,
        // and the setOnClickListener call for that card would then throw.
        delhi = findViewById(R.id.card_delhi);
        haryana = findViewById(R.id.card_haryana);
        uttp = findViewById(R.id.card_up);
        mp = findViewById(R.id.card_mp);
        rajasthan = findViewById(R.id.card_rajasthan);
        bihar = findViewById(R.id.card_bihar);
        hp = findViewById(R.id.card_hp);
        punjab = findViewById(R.id.card_punjab);
        gujarat = findViewById(R.id.card_gujarat);
        uttarakhand = findViewById(R.id.card_uttarakhand);
        jharkhand = findViewById(R.id.card_jharkhand);
        chhatisgarh = findViewById(R.id.card_chattisgarh);
        maharashtra = findViewById(R.id.card_maharashtra);
        manipur = findViewById(R.id.card_manipur);
        orissa = findViewById(R.id.card_orissa);
        kerala = findViewById(R.id.card_kerala);
        assam = findViewById(R.id.card_assam);
        tamilnadu = findViewById(R.id.card_tamilnadu);
        table = findViewById(R.id.card_table);

        // This must run before the "pos" checks below and before any listener uses editor.
        sharedPreferences = getApplicationContext().getSharedPreferences("state_selected", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // 20 means no state was ever selected (first launch)
        if(sharedPreferences.getInt("pos",20)==20){
            // Only card taps and PdfActivity's back handler write "pos", so this branch repeats on
            // every start until the first card tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Disclaimer");
            builder.setMessage("This app does not contain any legal advice whatsoever and is intended for general views and information purposes only. " +
                    "It is the personal app of the author to share the knowledge and views to help the candidates preparing for various law/ judicial " +
                    "examinations in India. It does not form or maintain the adviser-client relationship. " +
                    "Use of the information and data contained within this Site or pages is at your sole risk. If you rely on the information on this Site you are responsible " +
                    "for ensuring by independent verification of its accuracy.\n\n" +
                    "The solutions and answers provided by the author are extent to the knowledge of the author and for the views purposes only.\n" +
                    "Author has tried his best to provide content that is true and accurate as of the date of writing; however, there is no assurance " +
                    "regarding the accuracy, timeliness, or applicability of any of the content. Visitors should not act upon content or information " +
                    "without first confirming the details from the official sources. All the syllabii/ information/ materials on the the present app " +
                    "should be double checked for their accuracy and current applicability.\n\n" +
                    "Third Party Web Site Links to external, or third party Web sites, are provided solely for visitors' convenience. Links taken to other sites " +
                    "are done so at your own risk. When visiting external Web sites, users should review those Websites' privacy policies and other terms of use.\n" +
                    "All content and information at this app might be changed or updated without notice. " +
                    "We might also make changes or improvements at any time without notice.\n\n" +
                    "All rights reserved@ Lexora");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            AlertDialog mydialog = builder.create();
            mydialog.show();
            // AlertDialogs are cancelable by default, so back or a tap outside also closes the
            // disclaimer and triggers onDismiss, just as Ok does.
            mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // "email" turns true only in the write's completion callback, so until a
                    // submission is stored the prompt returns on each qualifying start.
                    if(!sharedPreferences.getBoolean("email",false)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Subscribe Now");
                        builder.setMessage("Enter EMail here : ");
                        // The EditText built in code is the dialog's whole custom view; it is
                        // final so submit can read it and flag an error on it.
                        final EditText text = new EditText(MainActivity.this);
                        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        builder.setView(text);
                        // Kept as a named listener so the button handler set after show can call
                        // it directly with the dialog and BUTTON_POSITIVE.
                        final DialogInterface.OnClickListener submit = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String mail = text.getText().toString();
                                // Only the exact empty string is refused; any other text, a lone
                                // space included, is written as entered.
                                if(mail.equals("")){
                                    text.setError("Enter valid mail");
                                }else{
                                    // onComplete runs once the write finishes, and setting "email"
                                    // there, on success only, stops the prompt on later starts.
                                    reference.push().setValue(mail).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if(!task.isSuccessful()){
                                                return;
                                            }
                                            Toast.makeText(MainActivity.this, "Thank You for subscribing!", Toast.LENGTH_SHORT).show();
                                            editor.putBoolean("email",true);
                                            editor.commit();
                                        }
                                    });
                                    // The prompt closes as soon as the write starts, without
                                    // waiting for onComplete; a failed write shows no message and
                                    // leaves "email" false.
                                    dialogInterface.dismiss();
                                }
                            }
                        };
                        // This registration gives the button its label and makes the dialog create
                        // it; the handler itself is replaced after show.
                        builder.setPositiveButton("Submit", submit);

                        final AlertDialog myemailpopup = builder.create();
                        // show must come before getButton, which returns null until the dialog's
                        // views exist.
                        myemailpopup.show();
                        // The button's own handler would close the prompt on every tap, hiding the
                        // error; this one leaves closing to submit.
                        myemailpopup.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passing the dialog itself lets submit dismiss it once a
                                // non-empty address is entered.
                                submit.onClick(myemailpopup, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                }
            });
        }

        // 19 means the user came back from the pdf screen; otherwise reopen the last selected state
        if(sharedPreferences.getInt("pos",20)!=20 && sharedPreferences.getInt("pos",20)!=19){
            // This prompt belongs to this activity's window, and PdfActivity is started right
            // after it is shown, on top of it.
            if(!sharedPreferences.getBoolean("email",false)){
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Subscribe Now");
                builder.setMessage("Enter EMail here : ");
                final EditText input = new EditText(MainActivity.this);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                builder.setView(input);
                // Same logic as the first-start submit: both copies push to the same reference and
                // set the same "email" flag.
                final DialogInterface.OnClickListener submit = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String mail = input.getText().toString();
                        if(mail.equals("")){
                            input.setError("Enter valid mail");
                        }else{
                            reference.push().setValue(mail).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(!task.isSuccessful()){
                                        return;
                                    }
                                    Toast.makeText(MainActivity.this, "Thank You for subscribing!", Toast.LENGTH_SHORT).show();
                                    editor.putBoolean("email",true);
                                    editor.commit();
                                }
                            });
                            dialogInterface.dismiss();
                        }
                    }
                };
                builder.setPositiveButton("Submit", submit);
                final AlertDialog mydialog = builder.create();
                mydialog.show();
                // As in the first-start prompt, an empty address leaves this one open.
                mydialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit.onClick(mydialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // With the values the shown code writes, only 0 to 18 reach here because 19 and 20 are
            // excluded above, so pos is a valid index into PdfActivity's list; a stored 15, for
            // example, reopens kerala.pdf.
            int pos = sharedPreferences.getInt("pos",20);
            Intent intent = new Intent(MainActivity.this,PdfActivity.class);
            intent.putExtra("pos",pos);
            // A relaunch after a card tap therefore goes straight back to that PDF; pressing back
            // there stores 19, so the next creation stops at the grid.
            startActivity(intent);
        }



        // Each card passes its index twice: as the "pos" extra that PdfActivity reads now, and as
        // the stored "pos" this activity reads on its next creation. The index must match the name
        // at that position in PdfActivity's list, here 0 for delhi.pdf.
        delhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",0);
                editor.putInt("pos",0);
                // commit runs before startActivity, so the stored index is already written when
                // PdfActivity opens.
                editor.commit();
                startActivity(intent);
            }
        });
        haryana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",1);
                editor.putInt("pos",1);
                editor.commit();
                startActivity(intent);
            }
        });
        // Index 2 opens up.pdf, the third name in PdfActivity's list.
        uttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",2);
                editor.putInt("pos",2);
                editor.commit();
                startActivity(intent);
            }
        });
        // Index 3 opens mp.pdf; card indexes follow PdfActivity's list, not the order of the field
        // declarations, which put mp before uttp.
        mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",3);
                editor.putInt("pos",3);
                editor.commit();
                startActivity(intent);
            }
        });
        rajasthan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",4);
                editor.putInt("pos",4);
                editor.commit();
                startActivity(intent);
            }
        });
        bihar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",5);
                editor.putInt("pos",5);
                editor.commit();
                startActivity(intent);
            }
        });
        hp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",6);
                editor.putInt("pos",6);
                editor.commit();
                startActivity(intent);
            }
        });
        punjab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",7);
                editor.putInt("pos",7);
                editor.commit();
                startActivity(intent);
            }
        });
        gujarat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",8);
                editor.putInt("pos",8);
                editor.commit();
                startActivity(intent);
            }
        });
        uttarakhand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",9);
                editor.putInt("pos",9);
                editor.commit();
                startActivity(intent);
            }
        });
        jharkhand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",10);
                editor.putInt("pos",10);
                editor.commit();
                startActivity(intent);
            }
        });
        // Index 11 loads chhatisgarh.pdf, spelled as in PdfActivity's list, while this card's
        // layout id is card_chattisgarh.
        chhatisgarh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",11);
                editor.putInt("pos",11);
                editor.commit();
                startActivity(intent);
            }
        });
        maharashtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",12);
                editor.putInt("pos",12);
                editor.commit();
                startActivity(intent);
            }
        });
        manipur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",13);
                editor.putInt("pos",13);
                editor.commit();
                startActivity(intent);
            }
        });
        orissa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",14);
                editor.putInt("pos",14);
                editor.commit();
                startActivity(intent);
            }
        });
        kerala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",15);
                editor.putInt("pos",15);
                editor.commit();
                startActivity(intent);
            }
        });

        assam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",16);
                editor.putInt("pos",16);
                editor.commit();
                startActivity(intent);
            }
        });

        // 17 is the last state index and maps to tamilnadu.pdf, the eighteenth name.
        tamilnadu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",17);
                editor.putInt("pos",17);
                editor.commit();
                startActivity(intent);
            }
        });

        // 18 opens table.pdf, the last entry in PdfActivity's list; the startup checks use 19 and
        // 20 as markers, so no card may use those values.
        table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PdfActivity.class);
                intent.putExtra("pos",18);
                editor.putInt("pos",18);
                editor.commit();
                startActivity(intent);
            }
        });
    }
}
