// Stand-in for Firebase ML (com.google.firebase.ml.naturallanguage): only passed on to the reader SDK, which keeps it.
package com.google.firebase.ml.naturallanguage

class FirebaseNaturalLanguage private constructor()
